/*
 * A layer that holds one GLAnimationClipsImageView per animation clip of a live wallpaper.
 * showClips always clears first, so each call replaces the previous clips instead of adding to
 * them. clearClips detaches every child, calls cleanup on it, and then asks for one layout pass.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;

import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.go.gl.view.GLFrameLayout;

/**
 * 桌面壁纸上的动态贴图层：每个贴图一个GLAnimationClipsImageView，按屏幕宽度摆放
 */
public class GLAnimationClipsFrameLayout extends GLFrameLayout {

    public GLAnimationClipsFrameLayout(Context context) {
        super(context);
    }

    /** Replaces the clips shown with those of the bean; a null bean only clears. */
    public void showClips(LiveWallpaperBean bean) {
        clearClips();
        if (bean == null || bean.getmAnimationClipsBeans() == null) {
            return;
        }
        // getWidth() is 0 before the first layout, so the screen width is used instead; on a
        // 1080-pixel-wide display, every clip then gets a width of 1080.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        for (AnimationClipsBean clip : bean.getmAnimationClipsBeans()) {
            GLAnimationClipsImageView clipView = new GLAnimationClipsImageView(getContext());
            clipView.setAnimationClip(clip, width);
            addView(clipView);
        }
    }

    public void clearClips() {
        // Walks backwards so that each removal does not shift the indices still to be visited. The
        // cast expects only clip views as children, and showClips is the only method here that
        // adds children.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            GLAnimationClipsImageView clipView = (GLAnimationClipsImageView) getChildAt(i);
            removeViewInLayout(clipView);
            clipView.cleanup();
        }
        // removeViewInLayout does not request a layout itself, so a single request follows the
        // loop.
        requestLayout();
    }
}
