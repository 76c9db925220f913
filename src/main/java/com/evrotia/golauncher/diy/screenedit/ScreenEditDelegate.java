/*
 * Serves all of the edit screen's data interfaces from one object by forwarding each call to a
 * helper built in the constructor: IconRenderer for icons and page state, WidgetProvider for
 * widgets and packages, and one provider each for app entries, wallpapers and themes, effects and
 * shortcuts. Most calls pass along the Context stored at construction; toBitmap, the effect list,
 * the right-hand groups and isPageLoaded do not.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.diy.screenedit.item.AppItem;
import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.item.TextItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.provider.AppEntryProvider;
import com.evrotia.golauncher.diy.screenedit.provider.EffectItemProvider;
import com.evrotia.golauncher.diy.screenedit.provider.IconRenderer;
import com.evrotia.golauncher.diy.screenedit.provider.ShortcutProvider;
import com.evrotia.golauncher.diy.screenedit.provider.WallpaperProvider;
import com.evrotia.golauncher.diy.screenedit.provider.WidgetProvider;

import java.util.List;

class ScreenEditDelegate implements ItemSource, IconProvider, ItemListProvider,
		GroupProvider, LayoutProvider, ResourceProvider {
	private Context context;

	private IconRenderer resourceHelper;

	private WidgetProvider widgetProvider;

	private AppEntryProvider appEntryProvider;

	private WallpaperProvider wallpaperProvider;

	private EffectItemProvider effectItemProvider;

	private ShortcutProvider shortcutProvider;

	/**
	 * All six helpers are created eagerly here and held for the delegate's lifetime, along with
	 * the given Context.
	 */
	public ScreenEditDelegate(Context context) {
		this.context = context;

		resourceHelper = new IconRenderer();

		widgetProvider = new WidgetProvider();

		appEntryProvider = new AppEntryProvider();

		wallpaperProvider = new WallpaperProvider();

		effectItemProvider = new EffectItemProvider();

		shortcutProvider = new ShortcutProvider();
	}

	/**
	 * Icon padding, package icon loading and icon rendering all go to the IconRenderer with the
	 * stored context.
	 */
	@Override
	public int getIconPadding(int iconId) {
		return resourceHelper.getIconPadding(context, iconId);
	}

	@Override
	public Drawable loadIcon(String packageName) {
		return resourceHelper.loadPackageIcon(context, packageName);
	}

	@Override
	public Bitmap createIconBitmap(Drawable icon, boolean isBasicStyle,
			boolean isShadow) {
		return resourceHelper.renderIcon(context, icon, isBasicStyle, isShadow);
	}

	@Override
	public List<BaseItem> getFolderItems() {
		return widgetProvider.getFolderItems(context);
	}

	/**
	 * Maps to getPackageWidgets; below, getWidgetList maps to getPackageItems and
	 * getItemsByPackage to getWidgetItems, so the names do not line up one to one.
	 */
	@Override
	public List<WidgetItem> getListByPackage(String packageName) {
		return widgetProvider.getPackageWidgets(context, packageName);
	}

	@Override
	public List<TextItem> getWidgetList() {
		return widgetProvider.getPackageItems(context);
	}

	@Override
	public List<AppWidgetItem> getItemsByPackage(String packageName) {
		return widgetProvider.getWidgetItems(context, packageName);
	}

	/**
	 * Two lookups by package and icon id on the same provider: this one uses getPackageIcon, the
	 * next one uses loadIcon.
	 */
	@Override
	public Drawable getIconDrawable(String packageName, int iconId) {
		return widgetProvider.getPackageIcon(context, packageName, iconId);
	}

	@Override
	public Drawable getPackageIconDrawable(String packageName, int iconId) {
		return widgetProvider.loadIcon(context, packageName, iconId);
	}

	@Override
	public Bitmap toBitmap(Drawable icon) {
		return widgetProvider.toBitmap(icon);
	}

	/**
	 * The provider class of the package's first system widget, or null when it has none.
	 */
	@Override
	public String getClassName(String packageName) {
		List<AppWidgetItem> widgets = widgetProvider.getWidgetItems(context, packageName);
		if (widgets != null) {
			// Widgets without provider info are skipped; a null list, an empty list or one where
			// none has provider info all give null.
			for (AppWidgetItem widget : widgets) {
				if (widget.getProviderInfo() != null) {
					return widget.getProviderInfo().provider.getClassName();
				}
			}
		}
		return null;
	}

	@Override
	public String getPackageLabel(String packageName) {
		return widgetProvider.getPackageLabel(context, packageName);
	}

	@Override
	public List<AppItem> getItems() {
		return appEntryProvider.getAppEntries(context);
	}

	@Override
	public List<BaseItem> getThemeItems() {
		return wallpaperProvider.getThemeItems(context);
	}

	@Override
	public List<ThemeItem> getSocialWallpapers() {
		return wallpaperProvider.getSocialWallpapers(context);
	}

	/**
	 * lead is passed straight to the effect provider; no context is needed.
	 */
	@Override
	public List<PositionItem> getItemList(boolean lead) {
		return effectItemProvider.getEffectItems(lead);
	}

	/**
	 * Left groups are all shortcut items, read with the context; right groups come from
	 * getAppItems without one.
	 */
	@Override
	public List<IntentItem> getLeftGroups() {
		return shortcutProvider.getAllItems(context);
	}

	@Override
	public List<IntentItem> getRightGroups() {
		return shortcutProvider.getAppItems();
	}

	@Override
	public boolean isPageLoaded(int pageId) {
		// The answer is whatever isPageLoaded reports for this id.
		return resourceHelper.isPageLoaded(pageId);
	}

	/**
	 * Recycles only the IconRenderer; the other providers are left as they are.
	 */
	public void release() {
		resourceHelper.recycle();
	}

}
