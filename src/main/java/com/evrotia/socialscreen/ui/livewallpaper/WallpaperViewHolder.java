/*
 * Holds one favorites-grid cell and binds a VoWallpaperDetail to it. The cell shows the small
 * preview through the fragment's shared image options, the author's avatar and name, and a flag
 * only for drifting wallpapers. Taps on the whole cell and on the author row both come to this
 * holder, which opens the wallpaper detail or the author's profile. The detail is kept in a field,
 * so taps act on the item last bound to this recycled holder.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final FavoriteWallpaperFragment fragment;

	public final ImageView imageView;
	public final LinearLayout userLayout;
	public final AvatarView avatarView;
	public final TextView nameView;
	public final ImageView flagView;
	/**
	 * This is null until bindDetail runs, and onClick reads it without a check.
	 */
	private VoWallpaperDetail detail;

	public WallpaperViewHolder(FavoriteWallpaperFragment fragment, final View view) {
		super(view);
		this.fragment = fragment;
		this.itemView.setOnClickListener(this);
		imageView = (ImageView) view.findViewById(ViewIds.image);
		userLayout = (LinearLayout) view.findViewById(ViewIds.user_layout);
		userLayout.setOnClickListener(this);
		avatarView = (AvatarView) view.findViewById(ViewIds.avatar);
		nameView = (TextView) view.findViewById(ViewIds.name);
		flagView = (ImageView) view.findViewById(ViewIds.flag_bomb);
	}

	public void bindDetail(VoWallpaperDetail detail) {
		this.detail = detail;
		VoUserBase base = detail.getBase();
		LiveWallpaperBean wallpaper = detail.getWallpaper();
		// A missing wallpaper loads an empty URL, which shows the grey placeholder set for empty
		// URIs.
		String url = wallpaper != null ? wallpaper.getSmallImageUrl() : "";
		ImageLoader.getInstance().displayImage(url, imageView, fragment.displayOptions);

		if (base != null) {
			avatarView.setAvatarUri(base.getDisplayAvatar());
			nameView.setText(base.getDisplayName());
		} else {
			avatarView.setAvatarUri("");
			nameView.setText("");
		}
		// INVISIBLE keeps the flag's space in the layout, so the cell's layout is the same whether
		// or not the flag shows.
		flagView
				.setVisibility(detail.getWallpaperType() == VoWallpaperDetail.UploadWallpaperType.drifting.ordinal() ? View.VISIBLE
						: View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Context context = v.getContext();
		// A tap on itemView opens the detail only if the inflated item layout's root has the ID
		// item_layout.
		if (id == ViewIds.item_layout) {
			FavoriteLiveWallpaperDetailActivity.start(context, detail);
		} else if (id == ViewIds.user_layout) {
			VoUserBase base = detail.getBase();
			// A detail without an author ignores taps on the author row.
			if (base != null) {
				ProfileActivity.start(context, base.getUid());
			}
		}
	}
}
