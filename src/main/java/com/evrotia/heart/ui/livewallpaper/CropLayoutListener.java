package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CropLayoutListener extends uk.co.senab.photoview.d {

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
        com.nostra13.universalimageloader.core.g.a().a("file://" + activity.imagePath, activity.cropView,
                new com.nostra13.universalimageloader.core.f().d(true).a(Bitmap.Config.RGB_565).a(), new CropLoadingListener(this));
    }

}
