/*
 * Feeds the editor's texture picker with one bare ImageView per entry of
 * TextureAssetUtils.textureAssetNames, in array order. The holder loads the asset at each
 * position.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.heart.ui.livewallpaper.TextureAssetUtils;

class EditorThumbnailAdapter extends RecyclerView.Adapter<EditorTextureViewHolder> {
	final LiveWallpaperEditorActivity activity;

	EditorThumbnailAdapter(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public EditorTextureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// No layout file is inflated; the holder receives a plain ImageView created from the
		// parent's context.
		ImageView imageView = new ImageView(parent.getContext());
		return new EditorTextureViewHolder(activity, imageView);
	}

	@Override
	public void onBindViewHolder(EditorTextureViewHolder viewHolder, int position) {
		String image = TextureAssetUtils.textureAssetNames[position];
		viewHolder.loadClipsImage(image);
	}

	@Override
	public int getItemCount() {
		// The count is read from the array on every call, so the list always matches its current
		// length.
		return TextureAssetUtils.textureAssetNames.length;
	}
}
