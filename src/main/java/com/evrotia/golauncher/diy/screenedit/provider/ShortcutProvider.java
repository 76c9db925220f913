/*
 * Lists the shortcut choices for the screen editor. Five built-in actions are looked up by id and
 * become 212 items. Every activity that handles the create-shortcut action becomes a 211 item with
 * an explicit intent, and those are sorted by title. getAllItems joins the two lists, built-in
 * actions first.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppManager;
import com.evrotia.golauncher.app.info.ResourceAppInfo;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;

import java.util.ArrayList;
import java.util.List;

public class ShortcutProvider{
	private List<Integer> appIds;
	private List<Integer> actionIds;

	public ShortcutProvider(){
		initIds();
	}
	
	/**
	 * appIds is created but nothing is added to it. Each call appends the five action ids again;
	 * only the constructor calls it, so the list holds them once.
	 */
	private void initIds() {
		if(appIds == null){
			appIds = new ArrayList<Integer>();
		}
		if(actionIds == null){
			actionIds = new ArrayList<Integer>();
		}
		actionIds.add(7);
		actionIds.add(8);
		actionIds.add(9);
		actionIds.add(10);
		actionIds.add(11);
	}
	
	public List<IntentItem> getAllItems(Context context) {
		List<IntentItem> itemList = new ArrayList<IntentItem>();
		List<IntentItem> shortcuts = getAppItems();
		itemList.addAll(shortcuts);
		itemList.addAll(getIntentShortcuts(context));
		return itemList;
	}

	public List<IntentItem> getAppItems() {
		List<IntentItem> appItemList = new ArrayList<IntentItem>();
		AppManager appMgr = AppGlobals.getAppManager();
		for (int i = 0; i < actionIds.size(); i++) {
			// Items keep the fixed order of actionIds, 7 through 11, and are not sorted.
			ResourceAppInfo appInfo = appMgr.findSpecialAppInfoById(actionIds.get(i));
			IntentItem appItem = new IntentItem(212);
			appItem.setAppInfo(appInfo);
			appItemList.add(appItem);
		}
		return appItemList;
	}

	public List<IntentItem> getIntentShortcuts(Context context) {
		PackageManager pm = context.getPackageManager();
		List<IntentItem> infos = new ArrayList<IntentItem>();
		List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
				Intent.ACTION_CREATE_SHORTCUT), 0);
		for (ResolveInfo resolveInfo : list) {
			IntentItem item = new IntentItem(211);
			item.setResolveInfo(resolveInfo);
			item.setLabel(resolveInfo.activityInfo.loadLabel(pm).toString());
			// A fresh intent with the resolved activity set as its component, so it targets that
			// one activity rather than any handler of the action.
			Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
			String packageName = resolveInfo.activityInfo.packageName;
			String name = resolveInfo.activityInfo.name;
			intent.setComponent(new ComponentName(packageName, name));
			item.setIntent(intent);
			infos.add(item);
		}
		// Sorted only after every item is built, so only this half of getAllItems is in title
		// order.
		ComparatorSorter.sort(infos, new TitleComparator());
		return infos;
	}
}
