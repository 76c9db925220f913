/*
 * Builds the app list for the screen editor: one 801 entry for more apps comes first, then one 800
 * entry for each normal app in title order.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.screenedit.item.AppItem;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;

import java.util.ArrayList;
import java.util.List;

public class AppEntryProvider {

	public List<AppItem> getAppEntries(Context context) {
		List<AppItem> itemList = new ArrayList<AppItem>();
		List<AppInfo> appInfoList= AppGlobals.getAppManager().getNormalApps();
		// With no apps the list stays empty, and the more-apps entry is left out as well.
		if(appInfoList == null || appInfoList.size()==0){
			return itemList;
		}
		// Orders the apps by title before they are wrapped; no result is kept from this call.
		ComparatorSorter.sort(appInfoList, new TitleComparator());
		AppItem moreItem = new AppItem(801);
		BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.more_app_bg_selector);
	
		// Built with a null first argument and only the selector icon and the localized label.
		AppInfo appInfo = new AppInfo(null, drawable,
				context.getString(R.string.screen_edit_more_apps));
		moreItem.setAppInfo(appInfo);
		itemList.add(moreItem);
		for(int i=0;i<appInfoList.size();i++){
			AppItem item= new AppItem(800);
			item.setAppInfo(appInfoList.get(i));
			itemList.add(item);
		}
		return itemList;
	}
}
