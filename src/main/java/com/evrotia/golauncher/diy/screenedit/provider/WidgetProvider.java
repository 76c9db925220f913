/*
 * Gathers widget choices for the screen editor from a provider list that mixes
 * AppWidgetProviderInfo and ResolveInfo objects. getPackageItems groups that list into one entry
 * per package, and getWidgetItems lists the entries of one chosen package with their cell spans.
 * The remaining methods hand icon, preview, title and bitmap work to the widget utility classes. A
 * single 201 entry offers folder creation.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.TextItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetProviderUtils;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetStyleLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetProvider {
	public List<BaseItem> getFolderItems(Context context) {
		Resources res = context.getResources();
		List<BaseItem> itemList = new ArrayList<BaseItem>();
		// A list holding just one entry, for creating a folder.
		BaseItem folder = new BaseItem(201);
		String createFolder = res.getString(R.string.screen_edit_folder_create);
		folder.setLabel(createFolder);
		Drawable icon = res.getDrawable(R.drawable.icon_foldersmall);
		folder.setIcon(icon);
		itemList.add(folder);
		return itemList;
	}
	
	public List<WidgetItem> getPackageWidgets(Context context,String packageName) {
		return WidgetStyleLoader.getWidgetPreviewList(
				context, packageName);
	}
	
	public List<TextItem> getPackageItems(Context context) {
		// Stays null, and is returned as null, when the provider list is null.
		List<TextItem> list = null;
		
		List<Object> mWidgetList= WidgetProviderUtils.getWidgetProviders(context);
		if(mWidgetList!= null ){
            list = new ArrayList<TextItem>();
            PackageManager pm = context.getPackageManager();
            Set<String> packageSet = new HashSet<String>();
            // pkgName and label carry over between loop passes. An object of any other type reuses
            // the previous package, which is already in the set, so it adds nothing.
            String label = null;
            String pkgName = null;
            for(Object obj: mWidgetList) {
            	if(obj instanceof AppWidgetProviderInfo) {
                	AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) obj;
                	pkgName = widgetInfo.provider.getPackageName();
                	// For real widgets the widget's own label is used, not the app's label.
                	label = widgetInfo.label;
                }else if(obj instanceof ResolveInfo) {
                	ResolveInfo resolveInfo = (ResolveInfo) obj;
                	pkgName = resolveInfo.activityInfo.packageName;
                	label = resolveInfo.loadLabel(pm).toString().trim();
                }
                // Only the first provider of each package makes an entry, so its label stands for
                // the package; providers from packages A, A, B give entries A then B.
                if(pkgName != null && !packageSet.contains(pkgName)) {
                   	packageSet.add(pkgName);
                   	TextItem groupItem = new TextItem(201);
                   	groupItem.setLabel(label);
                   	groupItem.setText(pkgName);
                   	list.add(groupItem);
                }
            }
     }
     return list;
	}
	
	
	/**
	 * Collects the providers whose package equals packageName. AppWidgetProviderInfo becomes 209 with
	 * a cell span from its minimum size. ResolveInfo becomes 210 with a fixed 1x1 span. Returns
	 * null when the provider list is null.
	 */
	public List<AppWidgetItem> getWidgetItems(Context context,String packageName) {
		List<AppWidgetItem> widgetItemList = null;
		List<Object> mWidgetList= WidgetProviderUtils.getWidgetProviders(context);
		 if(mWidgetList!= null ){
             widgetItemList = new ArrayList<AppWidgetItem>();
             Resources res = context.getResources();
             PackageManager pm = context.getPackageManager();
             AppWidgetItem widgetItem = null;
             // pkgName carries over between passes; an object of neither type reuses the previous
             // name but fits neither branch below, so it is skipped.
             String pkgName = null;
             for (Object obj : mWidgetList) {
                 //extract the package name
                 if(obj instanceof AppWidgetProviderInfo){
                	 pkgName =((AppWidgetProviderInfo)obj).provider.getPackageName();
                 }else if(obj instanceof ResolveInfo){
                	 pkgName =((ResolveInfo)obj).activityInfo.packageName;
                 }
                 // equals is called on pkgName, so a null packageName matches nothing.
                 if (pkgName != null && pkgName.equals(packageName)) {
                     if (obj instanceof AppWidgetProviderInfo) {
                         AppWidgetProviderInfo widgetProviderInfo = (AppWidgetProviderInfo) obj;
                         widgetItem = new AppWidgetItem(209);
                         // The cell span is derived from the widget's minimum width and height;
                         // index 0 is columns and index 1 is rows.
                         int[] spanXY = WidgetResourceUtils.getCellSpan(res,widgetProviderInfo.minWidth, widgetProviderInfo.minHeight);
                         widgetItem.setProviderInfo(widgetProviderInfo);
                         widgetItem.setLabel(widgetProviderInfo.label);
                         widgetItem.setSpanX(spanXY[0]);
                         widgetItem.setSpanY(spanXY[1]);
                         widgetItemList.add(widgetItem);
                     } else if (obj instanceof ResolveInfo) {
                         widgetItem = new AppWidgetItem(210);
                         ResolveInfo resolveInfo = (ResolveInfo) obj;
                         widgetItem.setResolveInfo(resolveInfo);
                         widgetItem.setLabel(resolveInfo.activityInfo.loadLabel(pm).toString());
                         // Activity-based entries carry no size data, so they take one cell.
                         widgetItem.setSpanX(1);
                         widgetItem.setSpanY(1);
                         widgetItemList.add(widgetItem);
                     }
                 }
             }
		 }
    	 return widgetItemList;
	}

	
	public Drawable getPackageIcon(Context context, String pkgName, int hintSize) {
		return WidgetProviderUtils.getActivityDrawable(context, pkgName,
		        hintSize);
	}
	
	/**
	 * Unlike getPackageIcon, this goes through the package drawable lookup rather than the
	 * activity one.
	 */
	public Drawable loadIcon(Context context, String pkgName, int hintSize) {
		return WidgetProviderUtils.getPackageDrawable(context,
		        pkgName, hintSize);
	}
	
	public Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = WidgetResourceUtils.drawableToBitmap(drawable);
		// A null conversion result is returned as is; otherwise the bitmap is passed through the
		// gray conversion.
		if (bitmap != null) {
			bitmap = WidgetProviderUtils.toGrayBitmap(bitmap);
		}
		return bitmap;
	}
	
	public String getPackageLabel(Context context, String pkgName) {
		return WidgetStyleLoader.getWidgetTitle(context, pkgName);
	}
}
