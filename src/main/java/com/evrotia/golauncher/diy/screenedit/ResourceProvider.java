/*
 * Resource lookups that the screen-edit code needs: icons for a package, by an integer type, both
 * directly and at package level. It also provides package labels and class names, lists of folder
 * items, widget entries and the widget items of one package, and conversion of a drawable into a
 * bitmap.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.TextItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;

import java.util.List;

public interface ResourceProvider {
    Drawable getIconDrawable(String packageName, int type);
    Drawable getPackageIconDrawable(String packageName, int type);
    List<BaseItem> getFolderItems();
    String getPackageLabel(String packageName);
    List<TextItem> getWidgetList();
    List<WidgetItem> getListByPackage(String packageName);
    List<AppWidgetItem> getItemsByPackage(String packageName);
    Bitmap toBitmap(Drawable drawable);
    String getClassName(String packageName);
}
