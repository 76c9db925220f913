// Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method
// signatures, so loading the shadow on SDK 35 (the first WallpaperManager use) fails without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
