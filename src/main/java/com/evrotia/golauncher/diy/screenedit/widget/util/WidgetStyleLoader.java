/*
 * Reads a widget package's own resources to describe its styles: a title string and a list of
 * WidgetItem entries built from named arrays. The preview array decides how many items exist. The
 * name, type, row, column and layout arrays then fill fields of those items by matching index, so
 * their order must follow the preview array.
 */
package com.evrotia.golauncher.diy.screenedit.widget.util;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

import java.util.ArrayList;
import java.util.List;

public class WidgetStyleLoader {
    public static String getWidgetTitle(Context mContext, String packageName) {
        // Returns an empty string when the package has no resources or no widget_title string.
        String titleName = "";
        Resources resource = WidgetResourceUtils.getPackageResources(mContext, packageName);
        if (resource != null) {
            final int resid = resource.getIdentifier("widget_title", "string", packageName);
            if (resid != 0) {
                titleName = resource.getString(resid);
            }
        }
        return titleName;
    }

    public static List<WidgetItem> getWidgetPreviewList(Context mContext, String packageName) {
        // A null package name gives null, while a package whose resources cannot be loaded gives
        // an empty list.
        if (packageName == null) {
            return null;
        }
        List<WidgetItem> list = new ArrayList<WidgetItem>();
        Resources resource = WidgetResourceUtils.getPackageResources(mContext, packageName);
        if (resource != null) {

            // The second action string is tried only when the first resolves to nothing; the
            // result may still be null and is stored on every item.
            String goWidget = GoWidgetManager.resolveWidgetActivity(mContext, packageName,
                    "com.gau.go.3dwidget", null);
            if (goWidget == null) {
                goWidget = GoWidgetManager.resolveWidgetActivity(mContext, packageName,
                        "com.go.3dwidget", null);
            }
            /*资源搜索深度：先New后Old，即New有相应资源就读New,没有再读Old */
            int resourceId = resource.getIdentifier("stylenewpreviewlist", "array", packageName);
            // getIdentifier returns 0 for an unknown name, so a non-positive id means the newer
            // array is absent.
            if (resourceId <= 0) {
                resourceId = resource.getIdentifier("stylepreviewlist", "array", packageName);
            }
            /*获取预览图列表*/
            if (resourceId > 0) {
                String[] previewNames = resource.getStringArray(resourceId);
                if (previewNames != null) {
                    for (int i = 0; i < previewNames.length; i++) {
                        // A preview name with no matching drawable gives id 0, which is still
                        // stored as the sub type.
                        int previewId = resource.getIdentifier(previewNames[i], "drawable", packageName);
                        WidgetItem item = new WidgetItem(204);
                        // The item's class name gets the widget package, and its package name gets
                        // the value resolved above.
                        item.setClassName(packageName);
                        item.setPackageName(goWidget);
                        item.setSubType(previewId);
                        item.setResources(resource);
                        list.add(item);
                    }
                }
            }

            /*获取风格名称列表*/
            resourceId = resource.getIdentifier("stylenamelist", "array", packageName);
            if (resourceId > 0) {
                String[] styleNames = resource.getStringArray(resourceId);
                if (styleNames != null) {
                    for (int i = 0; i < styleNames.length; i++) {
                        // Entries beyond the number of previews are ignored, and items without a
                        // matching entry keep their defaults; 3 previews with 5 names label only
                        // the first 3.
                        if (i < list.size()) {
                            int r = resource.getIdentifier(styleNames[i],
                                    "string", packageName);
                            // A name that does not resolve to a string leaves that item's label
                            // unset.
                            if (r > 0) {
                                list.get(i).setLabel(resource.getString(r));
                            }
                        }
                    }
                }
            }

            /*获取风格类型列表*/
            resourceId = resource.getIdentifier("styletypelist", "array", packageName);
            if (resourceId > 0) {
                int[] dataInts = resource.getIntArray(resourceId);
                if (dataInts != null) {
                    for (int i = 0; i < dataInts.length; i++) {
                        if (i < list.size()) {
                            list.get(i).setWidgetId(dataInts[i]);
                        }
                    }
                }
            }

            /*获取风格对应的行数列表*/
            resourceId = resource.getIdentifier("rowlist", "array", packageName);
            if (resourceId > 0) {
                int[] dataInts = resource.getIntArray(resourceId);
                if (dataInts != null) {
                    for (int i = 0; i < dataInts.length; i++) {
                        if (i < list.size()) {
                            // rowlist sets the vertical span and columnlist the horizontal one,
                            // with the same index matching as above.
                            list.get(i).setSpanY(dataInts[i]);
                        }
                    }
                }
            }

            /*获取风格对应的列数列表*/
            resourceId = resource.getIdentifier("columnlist", "array", packageName);
            if (resourceId > 0) {
                int[] dataInts = resource.getIntArray(resourceId);
                if (dataInts != null) {
                    for (int i = 0; i < dataInts.length; i++) {
                        if (i < list.size()) {
                            list.get(i).setSpanX(dataInts[i]);
                        }
                    }
                }
            }

            /*获取风格对应的布局ID列表*/
            resourceId = resource.getIdentifier("layoutidlist", "array", packageName);
            if (resourceId > 0) {
                String[] layoutNames = resource.getStringArray(resourceId);
                if (layoutNames != null) {
                    for (int i = 0; i < layoutNames.length; i++) {
                        if (i < list.size()) {
                            list.get(i).setTitle(layoutNames[i]); //非实际title，仅为layout名字
                        }
                    }
                }
            }
        }
        // Items come back in the order of the preview array.
        return list;
    }
}
