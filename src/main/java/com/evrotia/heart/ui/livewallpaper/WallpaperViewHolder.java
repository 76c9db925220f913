/*
 * A square cell in the selector grid, one third of the screen wide, that loads the bound item's
 * image by URI. Tapping the cell opens the cropper for the item's file path. The hosting activity
 * supplies the image options, the source value and the user ID, which are read when the cell is
 * bound and when it is tapped.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.beans.AvatarItem;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public WallpaperViewHolder(LiveWallpaperSelectorActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integer division by three; for example, a 1080 px screen gives 360 px cells.
        int size = DisplayMetricsUtil.getScreenWidth(imageView.getContext()) / 3;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setOnClickListener(this);
    }

    final LiveWallpaperSelectorActivity activity;
    private AvatarItem bean;

    public void bind(AvatarItem bean) {
        this.bean = bean;
        ImageLoader.getInstance().displayImage(bean.getUri(), (ImageView)itemView, activity.imageOptions);
    }

    @Override
    public void onClick(View view) {
        // bind must have run first, since bean is set only there; an item with an empty path does
        // nothing when tapped.
        if (!TextUtils.isEmpty(bean.getPath())) {
            // Sources 21 and 23 also pass the source value and a false photo flag to the cropper;
            // every other source uses the plain launch.
            if (activity.fromSource == 21 || activity.fromSource ==
                    23) {
                LiveWallpaperHelper.openCropperWithSource((Activity)view.getContext(), bean
                        .getPath(), activity.userId, activity.fromSource, false);
            } else {
                LiveWallpaperHelper.openCropper((Activity)view.getContext(), bean
                        .getPath(), activity.userId);
            }
        }
    }
}
