/*
 * PhotoView attacher for the crop screen that starts loading the chosen image file into the crop
 * view on its first global layout. It hands the result to CropLoadingListener, which shows the
 * controls. The image's EXIF orientation is applied on load.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CropLayoutListener extends uk.co.senab.photoview.PhotoViewAttacher {

    final LiveWallpaperCropActivity activity;
    /**
     * Guard set once the load is requested; later layout passes leave it true.
     */
    private boolean imageRequested;

    CropLayoutListener(LiveWallpaperCropActivity activity, ImageView imageView) {
        super(imageView);

        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The image is requested on the first global layout pass only. RGB_565 drops alpha.
        super.onGlobalLayout();
        if (imageRequested) {
            return;
        }
        // Set before the request, so a layout pass triggered by showing the image can't start a
        // second load.
        imageRequested = true;
        // Load Image
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + activity.imagePath, activity.cropView,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(), new CropLoadingListener(this));
    }

}
