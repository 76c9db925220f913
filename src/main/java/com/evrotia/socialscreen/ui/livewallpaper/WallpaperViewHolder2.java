/*
 * View holder for one discovery grid cell. bind stores the detail, loads its small image with a
 * placeholder shade chosen by adapter position, fills in the uploader's avatar and name, and shows
 * the bomb flag for drifting uploads. Clicks on the cell open the square detail for the wallpaper
 * id, and clicks on the user row open the uploader's profile.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

public class WallpaperViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener{

	public final ImageView image;
	public final LinearLayout userLayout;
	public final AvatarView avatar;
	public final TextView name;
	public final ImageView flagBomb;
	/**
	 * Set by bind and read by onClick; null until the first bind.
	 */
	private VoWallpaperDetail detail;
	final DiscoveryWallpaperAdapter adapter;

	public WallpaperViewHolder2(DiscoveryWallpaperAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// The cell and the user row both route to onClick, which tells them apart by view id. The
		// cell click opens the detail only if the item's root id is item_layout.
		this.itemView.setOnClickListener(this);
		image = (ImageView) itemView.findViewById(R.id.image);
		userLayout = (LinearLayout) itemView.findViewById(R.id.user_layout);
		userLayout.setOnClickListener(this);
		avatar = (AvatarView) itemView.findViewById(R.id.avatar);
		name = (TextView) itemView.findViewById(R.id.name);
		flagBomb = (ImageView) itemView.findViewById(R.id.flag_bomb);
	}

	public void bind(VoWallpaperDetail detail) {
		this.detail = detail;
		VoUserBase base = detail.getBase();
		// For getAdapterPosition() values 0 to 5 the shade test below gives dark, light, light, dark, dark, light.
		// A null wallpaper loads an empty URL.
		LiveWallpaperBean wallpaper = detail.getWallpaper();
		// alternate the placeholder shade between neighbouring pairs of grid items
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				wallpaper != null ? wallpaper.getSmallImageUrl() : "", image,
						(getAdapterPosition()/2+getAdapterPosition()%2)%2 == 0? adapter.darkLoadingOptions : adapter.lightLoadingOptions
				);
		if(base != null){
			avatar.setAvatarUri(base.getDisplayAvatar());
			name.setText(base.getDisplayName());
		} else{
			// Empty values clear what a reused holder showed for an earlier item.
			avatar.setAvatarUri("");
			name.setText("");
		}
		flagBomb.setVisibility(detail.getWallpaperType() == VoWallpaperDetail.UploadWallpaperType.drifting.ordinal() ? 
				View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.item_layout){
			SquareLiveWallpaperDetailActivity.startById(
					v.getContext(), detail.getId());
		} else if(id == R.id.user_layout){
			VoUserBase base = detail.getBase();
			// A detail without a base has no profile to open, so the click is ignored.
			if(base != null){
				ProfileActivity.start(v.getContext(), base.getUid());
			}
		}
	}
}
