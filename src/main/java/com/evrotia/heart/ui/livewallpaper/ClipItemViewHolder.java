/*
 * View holder for one texture tile in the editor's clip picker. bindTexture stores the asset name
 * and shows one decoded frame. A tap then either adds an animated GifView for that texture to the
 * canvas or just moves the clip panel. Tile size and panel state both come from the activity's
 * clipLayout.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.util.DisplayMetricsUtil;

class ClipItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final LiveWallpaperEditorActivity activity;
    /**
     * Set by bindTexture and read on click, so a holder must be bound before it is tapped.
     */
    private String textureName;

    public ClipItemViewHolder(LiveWallpaperEditorActivity activity, ImageView itemView) {
        super(itemView);
        this.activity = activity;
        // Adds 8 dp of padding on every side.
        int padding = DisplayMetricsUtil.dipToPxWithInit(itemView.getContext(), 8.0F);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemView.setOnClickListener(this);
        // Square item whose side is the clip layout's bottomOffset, the same size used to decode
        // the tile bitmap.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(activity.clipLayout.bottomOffset, activity.clipLayout.bottomOffset);
        itemView.setLayoutParams(layoutParams);
    }

    public void bindTexture(String textureName) {
        this.textureName = textureName;
        ((ImageView)itemView).setImageBitmap(
            TextureAssetUtils.loadTileBitmap(activity, textureName, activity.clipLayout.bottomOffset, activity.clipLayout.bottomOffset)
        );
    }

    @Override
    public void onClick(View v) {
        // A translation of 0 means the panel is in its resting position; in any other position a
        // tap only animates the panel to TOP and adds nothing.
        if (activity.clipLayout.getTranslationY() == 0) {
            // The canvas may hold at most 10 children; at 10 or more a toast is shown instead of
            // adding a view.
            if (activity.canvasLayout.getChildCount() < 10) {
                GifView clipView = new GifView(activity);
                clipView.setAnimationClipsName(textureName);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                );
                activity.canvasLayout.addView(clipView, params);
            }
            else {
                Toast.makeText(activity, StringResources.live_wallpaper_texture_limit, Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not a view was added, so the panel moves to BOTTOM even when the
            // limit is hit.
            activity.clipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.BOTTOM);
        }
        else {
            activity.clipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.TOP);
        }
    }
}
