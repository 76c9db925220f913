/*
 * Once the crop image has loaded, fits it to the crop view and then makes the done and rotate
 * buttons visible, reaching the activity through the crop listener that started the load.
 */
package com.evrotia.heart.ui.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.evrotia.heart.ui.livewallpaper.EmptyImageLoadingListener;

class CropImageLoadListener extends EmptyImageLoadingListener {

    final CropLayoutListener cropListener;

    CropImageLoadListener(CropLayoutListener listener) {
        cropListener = listener;
    }

    @Override
    public void onLoadingComplete(
            String imageUri, View view, Bitmap loadedImage) {
        cropListener.activity.fitToView();
        cropListener.activity.doneButton.setVisibility(View.VISIBLE);
        cropListener.activity.rotateButton.setVisibility(View.VISIBLE);
    }
}
