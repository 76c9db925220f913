/*
 * Loading listener that finishes crop setup after the image arrives: the image is fitted to the
 * view and the done and rotate buttons appear.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.view.View;

class CropLoadingListener extends EmptyImageLoadingListener {

    final CropLayoutListener parentListener;

    CropLoadingListener(CropLayoutListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Only success is handled. On failure or cancel the inherited no-ops run and the buttons keep
     * their previous visibility.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        parentListener.activity.fitImageToView();
        parentListener.activity.doneButton.setVisibility(View.VISIBLE);
        parentListener.activity.rotateButton.setVisibility(View.VISIBLE);
    }
}
