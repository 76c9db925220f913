/*
 * Shows one local image in the avatar picker and returns its path to AvatarSelectActivity when
 * tapped. bind stores the AvatarItem and loads its image URI into the ImageView. The load uses the
 * shared Universal Image Loader instance with the activity's displayOptions.
 */
package com.evrotia.heart.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AvatarItem;

public class PictureViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    final AvatarSelectActivity activity;
    private ImageView imageView;
    private AvatarItem picture;

    public PictureViewHolder(AvatarSelectActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.imageView = (ImageView) itemView.findViewById(ViewIds.img_picture);
        // The layout's selection checkbox is hidden; an avatar is chosen by tapping the image
        // itself.
        itemView.findViewById(ViewIds.select_picture_checkbox).setVisibility(View.GONE);
        imageView.setOnClickListener(this);
    }

    public void bind(final AvatarItem picture) {
        this.picture = picture;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                this.picture.getImageUri(),
                imageView,
                activity.displayOptions,new AvatarImageLoadingListener(this));
    }

    @Override
    public void onClick(View v) {
        activity.returnAvatarResult(picture.getPath());
    }
}
