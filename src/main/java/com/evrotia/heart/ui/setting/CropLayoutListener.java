/*
 * Attaches PhotoView zoom and pan handling to the crop ImageView and, on the first global layout
 * pass, asks Universal Image Loader to display the avatar file in it.
 */
package com.evrotia.heart.ui.setting;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

class CropLayoutListener extends PhotoViewAttacher {
    final NewAvatarCropActivity activity;
    private boolean imageRequested;

    CropLayoutListener(NewAvatarCropActivity activity,
            ImageView cropView) {
        super(cropView);
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        super.onGlobalLayout();
        // Global layout fires on every layout pass, so the flag limits the load to the first one
        // while the attacher still handles each pass.
        if (imageRequested) {
            return;
        }
        imageRequested = true;

        ImageLoader.getInstance()
                .displayImage("file://" + activity.avatarPath, activity.cropView,
                        new DisplayImageOptions.Builder()
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build(), new CropImageLoadListener(this));
    }
}
