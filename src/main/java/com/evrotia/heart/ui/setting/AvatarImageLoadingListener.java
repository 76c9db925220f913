/*
 * Listens to image loads for an avatar picture tile. Only a completed load does anything: it logs
 * the loaded bitmap's width and height at debug level. The start, failure and cancel callbacks are
 * empty.
 */
package com.evrotia.heart.ui.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.evrotia.heart.log.SupLog;
import com.nostra13.universalimageloader.core.assist.FailReason;

class AvatarImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PictureViewHolder holder;

    AvatarImageLoadingListener(PictureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Logged as "width, height", for example "640, 480".
        SupLog.debug(loadedImage.getWidth() + ", " + loadedImage.getHeight());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
