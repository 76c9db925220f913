/*
 * Cell of the editor's texture grid. Each ImageView shows one named tile, and a tap either adds an
 * animated clip of that tile to the editor canvas or moves the clip panel. The panel's
 * translationY acts as its state: at 0, a tap adds a GifView and sends the panel to BOTTOM;
 * otherwise the tap only sends it to TOP. loadClipsImage has to run before any tap, because
 * onClick uses the name it stores.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.AnimationClipLayout;
import com.evrotia.heart.ui.livewallpaper.GifView;
import com.evrotia.heart.ui.livewallpaper.TextureAssetUtils;
import com.evrotia.heart.util.DisplayMetricsUtil;

class EditorTextureViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener
{
    /**
     * Null until loadClipsImage runs, and replaced on each bind, so a recycled holder uses the
     * name from its latest bind.
     */
    private String animationClipsName;
    final LiveWallpaperEditorActivity editorActivity;

    public EditorTextureViewHolder(LiveWallpaperEditorActivity wallpaperEditorActivity, ImageView imageView)
    {
        super(imageView);
        editorActivity = wallpaperEditorActivity;
        // 8 dp is converted to pixels and applied on every side, so the tile sits inset inside its
        // square cell.
        int padding = DisplayMetricsUtil.dipToPxWithInit(imageView.getContext(), 8F);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setOnClickListener(this);
        // Cells are square at bottomOffset by bottomOffset, the same size the tile bitmap is loaded at.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(wallpaperEditorActivity.animationClipLayout.bottomOffset, wallpaperEditorActivity.animationClipLayout.bottomOffset));
    }

    public void loadClipsImage(String name)
    {
        animationClipsName = name;
        ((ImageView)itemView).setImageBitmap(TextureAssetUtils.loadTileBitmap(editorActivity, name, editorActivity.animationClipLayout.bottomOffset, editorActivity.animationClipLayout.bottomOffset));
    }

    @Override
    public void onClick(View view)
    {
        if(editorActivity.animationClipLayout.getTranslationY() == 0.0F)
        {
            // Caps the canvas at 10 children. With 9 present, a tenth is added; with 10, the limit
            // toast shows instead.
            if(editorActivity.animationClipsCanvas.getChildCount() < 10)
            {
                GifView gifView = new GifView(editorActivity);
                gifView.setAnimationClipsName(animationClipsName);
                editorActivity.animationClipsCanvas.addView(gifView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else
            {
                Toast.makeText(editorActivity, StringResources.live_wallpaper_texture_limit, Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not a clip was added, so the panel still moves to BOTTOM when the
            // limit toast shows.
            editorActivity.animationClipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.BOTTOM);
            return;
        } else
        {
            editorActivity.animationClipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.TOP);
            return;
        }
    }
}
