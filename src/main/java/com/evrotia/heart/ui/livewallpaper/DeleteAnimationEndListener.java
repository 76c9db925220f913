/*
 * Animation-end listener that broadcasts the shown message's id and then closes the detail
 * activity.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DeleteAnimationEndListener extends AnimatorListenerAdapter {

    final LiveWallpaperDetail1Activity activity;

    DeleteAnimationEndListener(LiveWallpaperDetail1Activity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The broadcast is sent before finish(), while the activity can still be used as the
        // context.
        LiveWallpaperHelper.broadcastMessageId(activity, activity.message.getMsgId());
        activity.finish();
    }
}
