/*
 * Runnable that resolves the item's label name to a drawable id in the item's package and loads it
 * into the wallpaper view if that view is found. It then applies the same name as wallpaper
 * through the live wallpaper helper.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class WallpaperApplyTask implements Runnable {

	final FolderPage page;
	final ThemeItem item;

	WallpaperApplyTask(FolderPage page, ThemeItem item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public void run() {
		Resources res = item.getResources();
		String drawableName = item.getLabelName();
		// getIdentifier returns 0 when no drawable has that name.
		int resId = res.getIdentifier(drawableName, "drawable", item.getPackageName());
		WallpaperView view = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
		if (view != null) {
			view.loadResource(resId);
		}
		LiveWallpaperHelper.applyWallpaper(page.context, "", null, null, "", drawableName, true);
	}
}
