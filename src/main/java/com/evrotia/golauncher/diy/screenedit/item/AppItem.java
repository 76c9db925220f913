/*
 * Wraps an AppInfo and a grid cell so it can be shown in a screen-edit list and placed on the
 * screen. createItemInfo turns the stored AppInfo and cell into a BoundedAppItem that is one cell
 * wide and one cell high. The label and icon come from the AppInfo when it is set, and otherwise
 * from BaseItem. setAppInfo, setCellX and setCellY should be called first, because the cell
 * defaults to 0,0.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;

public class AppItem extends BaseItem {

    private AppInfo appInfo;
    private int cellX;
    private int cellY;

    public AppItem(int type) {
        super(type);
    }

    /**
     * Each call draws a new id from IdGenerator, so two calls return two distinct items for the
     * same app and cell.
     */
    public BoundedAppItem createItemInfo() {
        long id = IdGenerator.nextId();
        Bounds bounds = new Bounds(cellX, cellY, 1, 1);
        return new BoundedAppItem(id, appInfo, bounds);
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public int getSpanX() {
        return 1;
    }

    public int getSpanY() {
        return 1;
    }

    @Override
    public String getLabel() {
        return appInfo != null ? appInfo.getTitle() : super.getLabel();
    }

    @Override
    public Drawable getIcon() {
        Drawable icon = null;
        if (appInfo != null) {
            icon = appInfo.getIcon();
            // An AnimationGLDrawable is replaced by a BitmapDrawable of its getBitmap(), built
            // with resources from AppGlobals' context, so callers get a plain Drawable; a new
            // wrapper is made on every call.
            if (icon instanceof AnimationGLDrawable) {
                AnimationGLDrawable animDrawable = (AnimationGLDrawable) icon;
                Resources res = AppGlobals.getContext().getResources();
                return new BitmapDrawable(res, animDrawable.getBitmap());
            }
        }
        // Falls back to the BaseItem icon when appInfo is null or its icon is null.
        return icon == null ? super.getIcon() : icon;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
