/*
 * Describes a screen-edit entry that comes either from an app widget provider or from an activity
 * resolved through a ResolveInfo; getPackageName tells the two apart by itemType 209 or 210.
 * createWidgetInfo builds a widget-info record from providerInfo, widgetId and the stored cell and
 * span. createShortcutInfo builds a BoundedAppItem whose intent has the CREATE_SHORTCUT action and
 * targets the resolved activity. Cell and span are plain fields that the caller sets before
 * calling either factory, and they default to 0.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;

public class AppWidgetItem extends BaseItem {

    private AppWidgetProviderInfo providerInfo;
    private ResolveInfo resolveInfo;

    private int spanX;
    private int spanY;
    private int widgetId;
    private int cellX;
    private int cellY;

    public AppWidgetItem(int type) {
        super(type);
    }

    /**
     * Dereferences providerInfo.provider, so providerInfo must be set first; the bounds use the
     * stored span, not a fixed 1x1.
     */
    public com.evrotia.golauncher.widget.info.AppWidgetItem createWidgetInfo() {
        long id = IdGenerator.nextId();
        Bounds bounds = new Bounds(cellX, cellY, spanX, spanY);
        return new com.evrotia.golauncher.widget.info.AppWidgetItem(id, widgetId, bounds, providerInfo.provider);
    }

    /**
     * Needs resolveInfo with a non-null activityInfo. The component is built from the activity's
     * package name and class name, and its icon is loaded raw through the PackageManager of
     * AppGlobals' context. Two ids are drawn, one for the BaseAppInfo and one for the returned
     * item.
     */
    public BoundedAppItem createShortcutInfo() {
        Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
        String className = resolveInfo.activityInfo.packageName;
        String classInfo = resolveInfo.activityInfo.name;
        intent.setComponent(new ComponentName(className, classInfo));
        PackageManager packageManager = AppGlobals.getContext().getPackageManager();
        Drawable rawIcon = resolveInfo.activityInfo.loadIcon(packageManager);
        BaseAppInfo baseAppInfo = new BaseAppInfo();
        baseAppInfo.setId(IdGenerator.nextId());
        baseAppInfo.setIcon(rawIcon);
        // getLabel() here is the plain BaseItem label, since this class does not override it.
        baseAppInfo.setOriginalTitle(getLabel());
        baseAppInfo.setIntent(intent);
        Bounds bounds = new Bounds(cellX, cellY, spanX, spanY);
        return new BoundedAppItem(IdGenerator.nextId(), baseAppInfo, bounds);
    }

    /**
     * Returns 0 when no providerInfo is set.
     */
    public int getIconResId() {
        return providerInfo != null ? providerInfo.icon : 0;
    }

    /**
     * Type 209 reads the package from the provider component and type 210 reads it from the
     * resolved activity; any other type, or a missing provider or activityInfo, gives null.
     */
    public String getPackageName() {
        if (itemType == 209) {
            if (providerInfo != null && providerInfo.provider != null) {
                return providerInfo.provider.getPackageName();
            }
        } else if (itemType == 210) {
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                return resolveInfo.activityInfo.packageName;
            }
        }
        return null;
    }

    public AppWidgetProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public void setProviderInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
