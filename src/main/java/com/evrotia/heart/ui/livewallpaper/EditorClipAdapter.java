package com.evrotia.heart.ui.livewallpaper;

import android.support.v7.widget.do_;
import android.support.v7.widget.em;
import android.view.ViewGroup;
import android.widget.ImageView;

class EditorClipAdapter extends do_ {

    final LiveWallpaperEditorActivity activity;

    EditorClipAdapter(LiveWallpaperEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The holder must come from createItemHolder, or the cast fails.
     */
    @Override
    public void a(em holder, int position) {
        bindItem((ClipItemViewHolder) holder, position);
    }

    @Override
    public em b(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ClipItemViewHolder createItemHolder(ViewGroup parent, int i) {
        ImageView imageView = new ImageView(parent.getContext());

        return new ClipItemViewHolder(activity, imageView);
    }

    /**
     * Position indexes textureAssetNames directly, so it must stay below that array's length,
     * which a() reports.
     */
    public void bindItem(ClipItemViewHolder viewHolder, int i) {
        String textureName = TextureAssetUtils.textureAssetNames[i];
        viewHolder.bindTexture(textureName);
    }

    @Override
    public int a() {
        return TextureAssetUtils.textureAssetNames.length;
    }
}
