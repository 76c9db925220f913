/*
 * Supplies a list of social wallpaper theme items and a separate list of theme items.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;

import java.util.List;

public interface LayoutProvider {
    List<ThemeItem> getSocialWallpapers();

    List<BaseItem> getThemeItems();
}
