/*
 * Supplies wallpaper and theme entries. There is a single 1002 theme category item, plus four
 * built-in wallpaper items from one package that differ only in their label and thumbnail resource
 * names.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class WallpaperProvider {
	private Context context;
	
	/**
	 * The application context is kept for the theme label; all other resources come from the
	 * caller's context.
	 */
	public WallpaperProvider(){
		context = AppGlobals.getContext();
	}
	
	public List<BaseItem> getThemeItems(Context ctx) {
		Resources res = ctx.getResources();
		List<BaseItem> itemList = new ArrayList<BaseItem>();
		BaseItem wallpaper = new BaseItem(1002);
		// The label comes from the stored application context, while both icons come from ctx.
		wallpaper.setLabel(context.getString(R.string.theme));
		wallpaper.setIcon(res.getDrawable(R.drawable.ic_cate_theme));
		wallpaper.setBackIcon(res.getDrawable(R.drawable.drawer_tab_background_selector));
		itemList.add(wallpaper);
		return itemList;
	}
	
	
	/**
	 * Each item shares the package, the label, resource id 2, flag 1 and ctx's resources; only the
	 * label name and drawable name vary.
	 */
	public List<ThemeItem> getSocialWallpapers(Context ctx) {
		List<ThemeItem> itemList = new ArrayList<ThemeItem>();
		
		ThemeItem item1 = new ThemeItem();
    	item1.setPackageName("com.evrotia.socialscreen");
    	item1.setLabel(ctx.getString(R.string.screen_edit_theme_inner_theme));
    	item1.setLabelName("social_defalt_wallpaper");
    	item1.setDrawableName("social_defalt_wallpaper_thumb");
    	item1.setResId(2);
    	item1.setFlags(1);
    	item1.setResources(ctx.getResources());
    	itemList.add(item1);
    	
    	// Second entry; only the label and drawable names differ from the first.
    	ThemeItem item2 = new ThemeItem();
    	item2.setPackageName("com.evrotia.socialscreen");
    	item2.setLabel(ctx.getString(R.string.screen_edit_theme_inner_theme));
    	item2.setLabelName("social_defalt_wallpaper2");
    	item2.setDrawableName("social_defalt_wallpaper_thumb2");
    	item2.setResId(2);
    	item2.setFlags(1);
    	item2.setResources(ctx.getResources());
    	itemList.add(item2);
    	
    	// Third entry, same fields apart from the two names.
    	ThemeItem item3 = new ThemeItem();
    	item3.setPackageName("com.evrotia.socialscreen");
    	item3.setLabel(ctx.getString(R.string.screen_edit_theme_inner_theme));
    	item3.setLabelName("social_defalt_wallpaper3");
    	item3.setDrawableName("social_defalt_wallpaper_thumb3");
    	item3.setResId(2);
    	item3.setFlags(1);
    	item3.setResources(ctx.getResources());
    	itemList.add(item3);
    	
    	// Fourth entry, same fields apart from the two names.
    	ThemeItem item4 = new ThemeItem();
    	item4.setPackageName("com.evrotia.socialscreen");
    	item4.setLabel(ctx.getString(R.string.screen_edit_theme_inner_theme));
    	item4.setLabelName("social_defalt_wallpaper4");
    	item4.setDrawableName("social_defalt_wallpaper_thumb4");
    	item4.setResId(2);
    	item4.setFlags(1);
    	item4.setResources(ctx.getResources());
    	itemList.add(item4);
    	
    	// Returned in order one to four.
    	return itemList;
	}
}
