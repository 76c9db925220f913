/*
 * A tile in the selector grid that shows a fixed camera icon instead of a picture. Tapping it asks
 * for the camera permission if that has not been granted yet, and otherwise starts a capture
 * through LiveWallpaperHelper.takePhoto.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.beans.AvatarItem;

public class CameraViewHolder extends WallpaperViewHolder {
    public CameraViewHolder(LiveWallpaperSelectorActivity activity, ImageView imageView) {
        super(activity, imageView);

        // This must run after super, because CENTER replaces the CENTER_CROP the base constructor
        // sets and keeps the icon at its own size.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(DrawableRes.camera);
        imageView.setBackgroundColor(0x3F000000);
    }

    @Override
    public void bind(AvatarItem bean) {
        // The camera tile shows a fixed icon, nothing to bind
    }

    @Override
    public void onClick(View view) {
        // Without the permission no photo is taken on this tap; the answer to request code 113
        // goes to the activity's permission callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest
                    .permission.CAMERA}, 113);
        } else {
            LiveWallpaperHelper.takePhoto(activity);
        }
    }
}
