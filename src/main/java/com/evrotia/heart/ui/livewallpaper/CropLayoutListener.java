package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CropLayoutListener extends uk.co.senab.photoview.PhotoViewAttacher {

    final LiveWallpaperCropActivity activity;

    CropLayoutListener(LiveWallpaperCropActivity activity, ImageView imageView) {
        super(imageView);

        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every global layout pass, so the image is requested again each time layout
        // changes. RGB_565 drops alpha.
        super.onGlobalLayout();
        // Load Image
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + activity.imagePath, activity.cropView,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(), new CropLoadingListener(this));
    }

}
