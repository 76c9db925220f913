/*
 * Image-load callbacks for a live wallpaper view. They set the view's loadingStatus to 16 on
 * start, 17 on failure and 18 on completion, and fade the progress bar out. On failure they pop
 * the placeholder in; on success they hide the placeholder, show the view and add one clip view
 * per animation clip in the bean.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WallpaperImageLoadListener implements ImageLoadingListener {
    final LiveWallpaperView view;
    final LiveWallpaperBean bean;

    WallpaperImageLoadListener(LiveWallpaperView view, LiveWallpaperBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View imageView) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View imageView) {
        view.loadingStatus = 16;
    }

    @Override
    public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
        view.loadingStatus = 17;
        // On failure the bar only fades to zero alpha and is not set invisible, unlike on the
        // success path.
        view.progressBar.animate().alpha(0).scaleX(0.8f).scaleY(0.8f).setDuration(800).start();

        view.placeholderView.setAlpha(0);
        view.placeholderView.setScaleX(0);
        view.placeholderView.setScaleY(0);
        // The placeholder starts at zero alpha and scale, then grows in over 500 ms after a 500 ms
        // delay, while the 800 ms bar fade is still running.
        view.placeholderView.animate().alpha(1).scaleX(1).scaleY(1).setStartDelay(500).setDuration
                (500).start();
        view.placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        view.loadingStatus = 18;
        // PlaceholderHideListener sets the bar invisible once this fade ends.
        view.progressBar.animate().alpha(0).scaleX(0.5f).scaleY(0.5f).setListener(new
                PlaceholderHideListener(this)).start();

        view.placeholderView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        // Clip views are added only after the image has loaded, one per clip, in the bean's list
        // order.
        for (AnimationClipsBean clipsBean : bean.getmAnimationClipsBeans()) {
            view.addClipsView(clipsBean);
        }
    }
}
