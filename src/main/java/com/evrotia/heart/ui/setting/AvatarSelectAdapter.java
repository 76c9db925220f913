/*
 * Feeds the avatar picker grid. Position 0 is a camera tile built in code, and each later position
 * is an inflated picture tile bound to activity.avatars at position minus one. Every tile gets the
 * same margins and a square size from the activity's columnWidth and padding.
 */
package com.evrotia.heart.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.heart.LayoutRes;

class AvatarSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final AvatarSelectActivity activity;
    AvatarSelectAdapter (AvatarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // A fresh LayoutParams is built per holder so tiles never share one instance; width and
        // height are both columnWidth, which makes each tile square.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                activity.columnWidth, activity.columnWidth);
        lp.setMargins(activity.padding, activity.padding, activity.padding,
                activity.padding);

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                FrameLayout frameLayout = new FrameLayout(activity.getApplicationContext());
                frameLayout.setLayoutParams(lp);
                holder = new CameraTileHolder(activity, frameLayout);
                break;
            default:
                // view picture item
                View pictureItemLayout = LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes.item_input_select_picture, parent,
                                false);
                pictureItemLayout.setLayoutParams(lp);
                holder = new PictureViewHolder(activity, pictureItemLayout);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        // Only picture holders bind data; grid position 3 reads avatars index 2, because grid
        // position 0 is the camera tile.
        if (holder instanceof PictureViewHolder) {
            ((PictureViewHolder) holder).bind(activity.avatars.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // With avatars still null, the grid shows just the single camera tile.
        return 1 + (activity.avatars != null ? activity.avatars.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= 1 ? 1 : position;
    }
}
