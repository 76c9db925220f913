/*
 * Shows the user's favorite live wallpapers in a two-column grid, with an empty-state view and a
 * button that leads to discovery. FavoriteWallpaperListCallback fills the wallpapers field and
 * notifies the adapter. WallpaperGridAdapter and WallpaperViewHolder read that list and the shared
 * display options straight from this fragment. The favorites are fetched on every onResume, so the
 * grid is reloaded each time the fragment returns. A logged-out user who presses the button gets a
 * login dialog instead.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.LauncherNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 动态壁纸-收藏界面
 */
public class FavoriteWallpaperFragment extends Fragment implements View.OnClickListener {
	/**
	 * This stays null until the first successful load, and the adapter reports zero items while it
	 * is null.
	 */
	List<VoWallpaperDetail> wallpapers;
	/**
	 * Shared by every grid cell: images are cached in memory and on disk. A grey placeholder is
	 * shown while loading, on failure and for empty URLs. RGB_565 uses two bytes per pixel instead
	 * of four.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(android.R.color.darker_gray).showImageOnFail(android.R.color.darker_gray).showImageForEmptyUri(android.R.color.darker_gray)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	RecyclerView recyclerView;
	private LinearLayout emptyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutRes.fragment_favorite_live_wallpaper, container, false);
		emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.empty_layout);
		rootView.findViewById(ViewIds.view_wallpaper).setOnClickListener(this);

		recyclerView = (RecyclerView) rootView.findViewById(ViewIds.live_wallpaper_recyclerView);
		// The 2 passed here is the column count of the grid.
		GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 2);
		recyclerView.setLayoutManager(manager);
		// 解决间注间距
		int intervalSpace = DisplayMetricsUtil.dipToPxWithInit(recyclerView.getContext(), 2.0F);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(intervalSpace));
		WallpaperGridAdapter adapter = new WallpaperGridAdapter(this);
		recyclerView.setAdapter(adapter);
		return rootView;
	}

	private void loadWallpapers(Context context) {
		// Each call creates a new WallpaperManager2 and callback; the result reaches
		// FavoriteWallpaperListCallback, which updates this fragment.
		new WallpaperManager2().loadFavorites(context, new FavoriteWallpaperListCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreateView refetches the list whenever the fragment comes
		// back to the foreground.
		loadWallpapers(getActivity());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.view_wallpaper) {
			// Discovery is opened with the host activity's own intent; without a login the unlock
			// dialog is shown instead.
			if (AccountManager.getInstance().isLoggedIn()) {
				LauncherNavigator.goToDiscovery(getActivity(), getActivity().getIntent());
			} else {
				showUnlockDialog();
			}
		}
	}

	private void showUnlockDialog() {
		// Confirm starts the login flow through UnlockConfirmListener; the cancel listener's
		// handler is empty.
		CustomDialogFragment.newInstance().setIcon(DrawableRes.dialog_unlock_function_head)
				.setMessage(StringResources.dialog_unlock_function_content)
				.setTitle(StringResources.dialog_unlock_function_title)
				.setOkButton(StringResources.dialog_login_ensure, new UnlockConfirmListener(this))
				.setCancelButton(StringResources.dialog_login_cancel, new UnlockCancelListener(this))
				.show(getActivity().getFragmentManager(), "UnlockFunctionDialog");
	}
}
