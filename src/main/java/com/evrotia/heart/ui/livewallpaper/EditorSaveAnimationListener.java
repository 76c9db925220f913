package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

/**
 * Animation-end listener that broadcasts the edited wallpaper bean, returns RESULT_OK to the
 * caller and closes the editor.
 */
class EditorSaveAnimationListener extends AnimatorListenerAdapter {

    final LiveWallpaperEditorActivity activity;
    final LiveWallpaperBean bean;

    EditorSaveAnimationListener(
        LiveWallpaperEditorActivity activity,
        LiveWallpaperBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        LiveWallpaperHelper.broadcastLiveWallpaper(activity, bean);
        // The result is set before finish() so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
