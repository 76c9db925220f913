/*
 * Runs the wallpaper-making screens with Robolectric in native graphics mode, against a local
 * backend that each test starts with a newly signed-up account. The Gallery provider, registered
 * under MediaStore.AUTHORITY, takes the place of the media store. The tests that build the
 * selector set Gallery.photo first. Each screen is built from the intent the previous one started,
 * read from the shadow of the application or activity. await pumps the main looper while slower
 * work, such as cropping, completes. The camera test instead sends a permission result to the
 * selector directly and checks that a second tap asks again.
 */
package com.evrotia.heart.ui.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ReadOnlyProvider;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.ui.setting.ServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Pick a photo from the gallery, crop it, add a clip in the editor and send it to a friend; the camera tile asks for the camera, again after a denial; the crop opened without a picture closes without a crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperMakeTest {
    private Application app;
    /**
     * A backend started fresh in setUp and stopped in tearDown, so no account or state carries
     * over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HeartTestSupport.startServer();
        ServerSupport.signUp(server, "13700000011", "pw");
        // Storage read access is granted before any screen is built; the camera permission is
        // never granted, which the camera test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Media store queries from the screens under test reach Gallery instead of a real store.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls done, advancing the main looper 50 ms of simulated time and sleeping 5 ms of real time
     * per pass, so posted and background work both progress. It fails with "timed out" once 15000
     * ms of wall clock pass; a condition met on the third pass costs about 150 ms of looper time.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The device's media store: one photo on external storage; files handed to other apps are scanned. */
    public static class Gallery extends ReadOnlyProvider {
        /**
         * Static so the provider instance Robolectric creates sees the file a test saved; it is
         * shared by all tests.
         */
        public static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, but the row has exactly two values, so a
            // projection of any other length makes addRow throw.
            MatrixCursor images = new MatrixCursor(projection);
            // Every query returns this single row, whatever the uri, selection or order.
            images.addRow(new Object[] {"7", photo.getPath()});
            return images;
        }

        /** scan_file, as an intent handing a file to another app asks for it: the file's uri. */
        @Override
        public android.os.Bundle call(String method, String file, android.os.Bundle extras) {
            // The method name and extras are ignored; whatever path arrives in file comes back as
            // a file uri under EXTRA_STREAM.
            android.os.Bundle scanned = new android.os.Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/jpeg.
            return "image/jpeg";
        }
    }

    /**
     * Writes a solid blue 720x1280 bitmap as a quality-90 JPEG and returns the same file, so the
     * call can be assigned straight to Gallery.photo.
     */
    private static File savePhoto(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }

    @Test
    public void makeAndSendToAFriend() throws Exception {
        LiveWallpaperHelper.startSelector(app, "100777", true); // as the wallpaper button of a friend's bubble panel opens it
        Intent open = shadowOf(app).getNextStartedActivity();
        // The photo is saved after the selector is started but before it is built.
        Gallery.photo = savePhoto(new File(app.getExternalFilesDir(null), "photo.jpg"));
        LiveWallpaperSelectorActivity selector = Robolectric.buildActivity(LiveWallpaperSelectorActivity.class, open).setup().get();
        // Idling lets the grid's posted work finish, so its first child exists before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) selector.findViewById(ViewIds.picture_recyclerView);
        // Without the camera feature set, the first child is the gallery photo, as the crop
        // intent's path confirms; the camera test sets that feature and taps the same position.
        HeartTestSupport.tap(grid.getChildAt(0));

        Intent cropIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(Gallery.photo.getPath(), cropIntent.getStringExtra("crop_image_path"));
        LiveWallpaperCropActivity crop = Robolectric.buildActivity(LiveWallpaperCropActivity.class, cropIntent).setup().get();
        // Waits until the crop screen shows its done button before tapping it.
        await(() -> crop.doneButton.getVisibility() == View.VISIBLE);
        HeartTestSupport.tap(crop.doneButton);
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent editorIntent = shadowOf(crop).getNextStartedActivity();
        // The editor receives the cropped file under the same crop_image_path key, and a nonzero
        // length shows the crop wrote it.
        String cropped = editorIntent.getStringExtra("crop_image_path");
        assertTrue(new File(cropped).length() > 0);

        LiveWallpaperEditorActivity editor = Robolectric.buildActivity(LiveWallpaperEditorActivity.class, editorIntent).setup().get();
        // One second of looper time lets the editor lay out and fill its clip list before a clip
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView clips = (RecyclerView) editor.findViewById(ViewIds.animation_clips_recyclerView);
        HeartTestSupport.tap(clips.getChildAt(2)); // the first tap raises the clip panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second tap at index 2 adds that clip, which leaves one child on the canvas.
        HeartTestSupport.tap(clips.getChildAt(2));
        FrameLayout canvas = (FrameLayout) editor.findViewById(ViewIds.animation_clips_canvas);
        assertEquals(1, canvas.getChildCount());

        // Overlay drawing is allowed before send, which is followed by ScreenBubbleService being
        // started.
        ShadowSettings.setCanDrawOverlays(true);
        HeartTestSupport.tap(editor.findViewById(ViewIds.send));
        Intent bubble;
        do { // the login started the statistics service too
            bubble = shadowOf(app).getNextStartedService();
        } while (!ScreenBubbleService.class.getName().equals(bubble.getComponent().getClassName()));
        // The bean must carry the cropped file as its url, and its first clip must be
        // textureAssetNames[2], matching the tapped index 2.
        LiveWallpaperBean sent = (LiveWallpaperBean) bubble.getSerializableExtra("liveWallPaperBean");
        assertEquals("file://" + cropped, sent.getmWallpaperUrl());
        assertEquals(TextureAssetUtils.textureAssetNames[2], sent.getmAnimationClipsBeans().get(0).mName);
        // The "to" list holds only the friend id passed to startSelector.
        assertEquals(new ArrayList<>(java.util.Arrays.asList("100777")), bubble.getStringArrayListExtra("to"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theCropOpenedWithoutAPictureClosesWithoutACrash() {
        // The intent carries no crop_image_path; the activity is set up and then destroyed, and
        // neither step may throw.
        Activity crop = Robolectric.buildActivity(LiveWallpaperCropActivity.class,
                new Intent(app, LiveWallpaperCropActivity.class)).setup().destroy().get();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theCameraTileAsksForTheCameraAgainAfterADenial() throws Exception {
        // With the camera feature on, the first grid child is the camera tile.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        LiveWallpaperHelper.startSelector(app, "100777", true);
        Gallery.photo = savePhoto(new File(app.getExternalFilesDir(null), "photo.jpg"));
        LiveWallpaperSelectorActivity selector = Robolectric.buildActivity(LiveWallpaperSelectorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) selector.findViewById(ViewIds.picture_recyclerView);
        HeartTestSupport.tap(grid.getChildAt(0)); // the camera tile
        // The first request is kept so the second tap can be checked to make a new one.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(selector).getLastRequestedPermission();
        assertEquals(113, asked.requestCode);
        // the user denies it once; Android would now show a rationale
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The denial is delivered by calling the selector's callback directly, after the rationale
        // flag is set.
        selector.onRequestPermissionsResult(113, new String[] {Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        HeartTestSupport.tap(grid.getChildAt(0)); // and taps the tile again: the camera is asked for again
        // Comparing by identity shows a new request was made, not the first one returned again.
        assertTrue(asked != shadowOf(selector).getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(selector).getLastRequestedPermission().requestedPermissions[0]);
    }
}
