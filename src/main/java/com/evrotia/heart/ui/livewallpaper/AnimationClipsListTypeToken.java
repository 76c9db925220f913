/*
 * Gson type token for List<AnimationClipsBean>, so Gson can keep the element type that erasure
 * would drop; it also holds a LiveWallpaperBean reference.
 */
package com.evrotia.heart.ui.livewallpaper;

import java.util.List;

class AnimationClipsListTypeToken extends com.google.gson.reflect.TypeToken<List<AnimationClipsBean>> {

    final LiveWallpaperBean wallpaperBean;

    AnimationClipsListTypeToken(LiveWallpaperBean wallpaperBean) {
        this.wallpaperBean = wallpaperBean;
    }
}
