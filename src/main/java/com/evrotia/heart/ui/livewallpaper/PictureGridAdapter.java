/*
 * fills the picture grid of LiveWallpaperSelectorActivity: with a camera, position 0 is a
 * CameraViewHolder and every later position n shows activity.pictures[n - 1]; without one,
 * positions map straight onto the list.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

class PictureGridAdapter extends RecyclerView.Adapter {

    final LiveWallpaperSelectorActivity activity;
    final boolean hasCamera;

    PictureGridAdapter(LiveWallpaperSelectorActivity activity, boolean hasCamera) {
        this.activity = activity;
        this.hasCamera = hasCamera;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPictureViewHolder((WallpaperViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }

    public WallpaperViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CameraViewHolder(activity, new ImageView(parent.getContext()));
            default:
                return new WallpaperViewHolder(activity, new ImageView(parent.getContext()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // type 1 is the camera cell and 2 every picture; & evaluates both sides, which gives the
        // same result as && here.
        return position == 0 & hasCamera ? 1 : 2;
    }

    public void bindPictureViewHolder(WallpaperViewHolder holder, int position) {
        // e.g. with a camera, position 3 binds pictures[2], while the camera cell becomes -1 and
        // is not bound.
        position = hasCamera ? position - 1 : position;
        if (position >= 0) {
            holder.bind(activity.pictures.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // one extra item for the camera cell when there is one.
        return activity.pictures.size() + (hasCamera ? 1 : 0);
    }
}
