/*
 * Image loading callback for ImageDetailActivity that reacts only to a finished load: it keeps the
 * base listener's behavior, then hides the activity's imageView field.
 */
package com.evrotia.heart.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import com.evrotia.heart.ui.livewallpaper.EmptyImageLoadingListener;

class HideProgressLoadingListener extends EmptyImageLoadingListener {
    final ImageDetailActivity activity;

    HideProgressLoadingListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        activity.imageView.setVisibility(View.GONE);
    }
}
