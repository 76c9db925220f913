/*
 * Builds the grid tile that opens the camera for a new avatar: the holder turns the supplied
 * FrameLayout into a gray square with a centred camera icon and acts as its click listener. A
 * click first checks the CAMERA runtime permission; without it the activity is asked to request
 * it, otherwise LiveWallpaperHelper.takePhoto starts the capture with the same activity.
 */
package com.evrotia.heart.ui.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class CameraTileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final AvatarSelectActivity activity;
    private FrameLayout container;

    public CameraTileHolder(final AvatarSelectActivity activity,
            FrameLayout container) {
        super(container);
        this.activity = activity;
        this.container = container;
        if (this.container != null) {
            container.setBackgroundColor(Color.GRAY);
            int desiredWidth = activity.columnWidth;
            int iconSize = DisplayMetricsUtil.dipToPxWithInit(activity.getApplicationContext(), 32.0F);
            // Equal padding on all four sides centres the icon in a column-wide cell: with a
            // column width of 200 px and an icon size of 64 px, each side gets (200 - 64) / 2 = 68
            // px, leaving a 64 px content area.
            container.setPadding((desiredWidth - iconSize) / 2,
                    (desiredWidth - iconSize) / 2, (desiredWidth - iconSize) / 2,
                    (desiredWidth - iconSize) / 2);
            container.setOnClickListener(this);
            ImageView view = new ImageView(activity.getApplicationContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(DrawableRes.camera);
            // WRAP_CONTENT with Gravity.CENTER keeps the icon at its own size in the middle of the
            // padded area.
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            
            this.container.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 113 is the one the activity receives in its permission result callback.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.CAMERA }, 113);
        } else {
            // Reached only when the permission is already granted; the denied branch asks for it
            // but does not start the camera.
            LiveWallpaperHelper.takePhoto(activity);
        }
    }
    
}
