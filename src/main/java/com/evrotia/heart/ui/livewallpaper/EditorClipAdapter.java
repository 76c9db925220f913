/*
 * Recycler adapter that lists every entry of TextureAssetUtils.textureAssetNames as a texture
 * tile. It creates one ClipItemViewHolder around a plain ImageView per item and binds each
 * position to the asset name at that index. With the array shown, the list has 28 items.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

class EditorClipAdapter extends RecyclerView.Adapter {

    final LiveWallpaperEditorActivity activity;

    EditorClipAdapter(LiveWallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever returns ClipItemViewHolder.
        bindItem((ClipItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The view type is ignored, as all items share one layout.
     */
    public ClipItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        return new ClipItemViewHolder(activity, imageView);
    }

    /**
     * Position indexes textureAssetNames directly, so it must stay below that array's length,
     * which getItemCount() reports.
     */
    public void bindItem(ClipItemViewHolder viewHolder, int position) {
        String textureName = TextureAssetUtils.textureAssetNames[position];
        viewHolder.bindTexture(textureName);
    }

    @Override
    public int getItemCount() {
        return TextureAssetUtils.textureAssetNames.length;
    }
}
