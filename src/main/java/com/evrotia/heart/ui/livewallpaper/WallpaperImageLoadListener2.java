/*
 * Waits for a wallpaper image load to complete, then adds a clip preview to the preview view for
 * each animation clip of the bean, so clip previews appear only after the image has loaded.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.view.View;

class WallpaperImageLoadListener2 extends EmptyImageLoadingListener{
    final LiveWallpaperPreView previewView;
    final LiveWallpaperBean bean;
    WallpaperImageLoadListener2(LiveWallpaperPreView previewView, LiveWallpaperBean bean){
        this.previewView = previewView;
        this.bean = bean;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        for(AnimationClipsBean clipsBean : bean.getmAnimationClipsBeans()){
            previewView.addClipsPreview(clipsBean);
        }
    }
}
