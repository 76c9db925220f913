/*
 * Image-loading listener whose four callbacks all do nothing, so subclasses override only what
 * they need. It is abstract, so it can only be used through a subclass such as
 * CropLoadingListener.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public abstract class EmptyImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
