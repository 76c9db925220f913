/*
 * Page that lists theme items followed by social wallpapers from the layout provider and acts on
 * taps by item type. A type-1000 item whose resId is 2 and flags is 1 is applied as wallpaper on
 * the executor through WallpaperApplyTask, and a type-1002 item opens the live wallpaper selector.
 * Thumbnails for type 1000 are loaded from the item's package by name, and for type 1002 they come
 * from the item's bitmap icon.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screenedit.ExternalResourceLoader;
import com.evrotia.golauncher.diy.screenedit.LayoutProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.ItemTypeAdapter;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public class FolderPage extends ListEditPage {

	private LayoutProvider themeManager;

	@SuppressLint("ServiceCast")
	public FolderPage(int id, int maxPerPage) {
		super(id, maxPerPage);
		this.requestCode = 105;
		this.pageIndex = -1;
		this.dragging = false;
		loadingView.setDefaultResId(R.drawable.folder_page_loading);
		this.themeManager = ScreenEditServices.getLayoutProvider();
	}

	@Override
	public List<BaseItem> getItems() {
		// The list returned by the base getItems is not used; this page builds its own.
		super.getItems();
		// Theme items come first and wallpapers after them, and a null source is skipped.
		List<BaseItem> items = new ArrayList<BaseItem>();
		List<BaseItem> shortcuts = this.themeManager.getThemeItems();
		if (shortcuts != null) {
			items.addAll(shortcuts);
		}
		List<ThemeItem> folders = ScreenEditServices.getLayoutProvider().getSocialWallpapers();
		if (folders != null) {
			items.addAll(folders);
		}
		return items;
	}

	@Override
	public GridAdapter<Object> createAdapter(Context ctx, List<Object> list) {
		return new ItemTypeAdapter(ctx, list, loadingView);
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		if (this.isSuspended()) {
			return;
		}
		BaseItem item = (BaseItem) this.getItem(position);
		int itemType = item.getItemType();
		switch (itemType) {
			case 1000 :
				ThemeItem theme = (ThemeItem) item;
				int resId = theme.getResId();
				int flags = theme.getFlags();
				// Only this resId and flags pair is applied on a tap; other type-1000 items do
				// nothing.
				if (resId == 2 && flags == 1) {
					WallpaperApplyTask task = new WallpaperApplyTask(this, theme);
					// The apply work runs on the executor rather than on the thread that handles
					// the tap.
					GoLauncherThreadExecutorProxy.execute(task);
				}
				break;
			case 1002 :
				// 跳转到动态壁纸列表
				LiveWallpaperHelper.openSelector(AppGlobals.getContext());
				break;
		}
	}

	@Override
	public Bitmap loadThumbnail(int index) {
		BaseItem item = (BaseItem) this.getItem(index);
		int itemType = item.getItemType();
		switch (itemType) {
			case 1000 : {
				ThemeItem theme = (ThemeItem) item;
				int resId = theme.getResId();
				int flags = theme.getFlags();
				// resId decides which name is loaded: the label name when resId is 2 and flags is
				// 1, the drawable name when resId is 3. Any other value gives null, at the
				// preferred width and height.
				if (resId == 2 && flags == 1) {
					return ExternalResourceLoader.loadExternalBitmap(theme.getPackageName(),
							theme.getLabelName(), getPreferredWidth(), getPreferredHeight());
				} else if (resId == 3) {
					return ExternalResourceLoader.loadExternalBitmap(theme.getPackageName(),
							theme.getDrawableName(), getPreferredWidth(), getPreferredHeight());
				}
				break;
			}
			case 1002 : {
				// The cast requires a type-1002 icon to be a BitmapDrawable, and a null icon falls
				// through to return null.
				BitmapDrawable drawable = (BitmapDrawable) item.getIcon();
				if (drawable != null) {
					return drawable.getBitmap();
				}
			}
		}
		return null;
	}
}
