/*
 * Animation-end half of a handoff with CropSaveTask. Both sides share the activity's exiting flag
 * and pendingText path, and the editor opens once the animation has ended and the cropped file
 * exists, whichever happens last.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

class CropAnimationEndListener extends AnimatorListenerAdapter {

    final LiveWallpaperCropActivity activity;

    CropAnimationEndListener(LiveWallpaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set first so that a save finishing later knows the animation is over and opens the
        // editor itself.
        activity.exiting = true;
        if (!TextUtils.isEmpty(activity.pendingText)) {
            // Sources 21 and 23 use the overload that passes fromTakePhone and the source; every
            // other source passes sendToUser.
            if (activity.fromSource == 21 || activity.fromSource == 23) {
                LiveWallpaperHelper.openEditorWithSource(activity, activity.pendingText, activity.fromTakePhone, activity.fromSource);
            }
            else {
                LiveWallpaperHelper.openEditor(activity, activity.pendingText, activity.sendToUser);
            }
            // Clearing both fields after opening keeps the editor from being opened a second time.
            activity.exiting = false;
            activity.pendingText = null;
        }
    }
}
