/*
 * Describes a one-cell screen-edit entry that is backed either by an intent and its ResolveInfo
 * (type 211) or by a ResourceAppInfo (type 212). createItemInfo, createFolderItemInfo and
 * createShortcutInfo each produce a BaseAppInfo and wrap it. The first uses 1x1 bounds at the
 * stored cell, the second uses null bounds, and the third uses a CREATE_SHORTCUT intent aimed at
 * the resolved activity. getIcon and getLabel pick their source by the same two types and fall
 * back to BaseItem. The PackageManager is fetched once in the constructor and reused by getIcon.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.ResourceAppInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;

public class IntentItem extends BaseItem {

    private ResolveInfo resolveInfo;
    private Intent intent;
    private ResourceAppInfo appInfo;

    private int cellX;
    private int cellY;
    private PackageManager packageManager;

    public IntentItem(int type) {
        super(type);
        // AppGlobals's context must already be available when this is constructed.
        packageManager = AppGlobals.getContext().getPackageManager();
    }

    /**
     * Type 211 builds a fresh BaseAppInfo from getIcon(), getLabel() and the stored intent,
     * drawing one id. Type 212 reuses the stored appInfo object as is, and any other type passes
     * null. The returned item draws a second id.
     */
    public BoundedAppItem createItemInfo() {
        BaseAppInfo baseAppInfo = null;
        switch (itemType) {
            case 211:
                baseAppInfo = new BaseAppInfo();
                baseAppInfo.setId(IdGenerator.nextId());
                baseAppInfo.setIcon(getIcon());
                baseAppInfo.setOriginalTitle(getLabel());
                baseAppInfo.setIntent(intent);
                break;
            case 212:
                baseAppInfo = appInfo;
                break;
            default:
                break;
        }
        Bounds bounds = new Bounds(cellX, cellY, 1, 1);
        return new BoundedAppItem(IdGenerator.nextId(), baseAppInfo, bounds);
    }

    /**
     * Chooses the BaseAppInfo the same way as createItemInfo, but the ScreenAppItem is given null
     * bounds, so cellX and cellY play no part here.
     */
    public ScreenAppItem createFolderItemInfo() {
        BaseAppInfo baseAppInfo = null;
        switch (itemType) {
            case 211:
                baseAppInfo = new BaseAppInfo();
                baseAppInfo.setIntent(intent);
                baseAppInfo.setId(IdGenerator.nextId());
                baseAppInfo.setIcon(getIcon());
                baseAppInfo.setOriginalTitle(getLabel());
                break;
            case 212:
                baseAppInfo = appInfo;
                break;
            default:
                break;
        }

        return new ScreenAppItem(IdGenerator.nextId(), baseAppInfo, null);
    }

    /**
     * Dereferences resolveInfo.activityInfo whatever the itemType, so resolveInfo must be set. The
     * local intent hides the stored intent field, which this method does not use.
     */
    public BoundedAppItem createShortcutInfo() {
        Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
        String className = resolveInfo.activityInfo.packageName;
        String classInfo = resolveInfo.activityInfo.name;
        intent.setComponent(new ComponentName(className, classInfo));

        BaseAppInfo baseAppInfo = new BaseAppInfo();
        baseAppInfo.setId(IdGenerator.nextId());
        // The icon comes from getIcon(), so for type 212 it is the app info's icon rather than the
        // resolved activity's.
        baseAppInfo.setIcon(getIcon());
        baseAppInfo.setOriginalTitle(getLabel());
        baseAppInfo.setIntent(intent);
        Bounds bounds = new Bounds(cellX, cellY, 1, 1);
        return new BoundedAppItem(IdGenerator.nextId(), baseAppInfo, bounds);
    }

    @Override
    public Drawable getIcon() {
        Drawable icon = null;
        // Every call builds a new drawable rather than caching one.
        switch (itemType) {
            case 211:
                // With no resolveInfo, icon stays null and the BaseItem icon is used below.
                if (resolveInfo != null) {
                    Drawable rawIcon = resolveInfo.loadIcon(packageManager);
                    // The raw icon is redrawn into a bitmap by the screen-edit icon provider, with
                    // the two flags passed as given.
                    Bitmap rawBmp = ScreenEditServices.getIconProvider().createIconBitmap(rawIcon, true, false);
                    Resources res = AppGlobals.getContext().getResources();
                    icon = new BitmapDrawable(res, rawBmp);
                }
                break;
            case 212:
                // Dereferences appInfo, so it must be set for type 212; an animated icon is
                // flattened to its current bitmap.
                icon = appInfo.getIcon();
                if (icon instanceof AnimationGLDrawable) {
                    AnimationGLDrawable animDrawable = (AnimationGLDrawable) icon;
                    Resources res = AppGlobals.getContext().getResources();
                    icon = new BitmapDrawable(res, animDrawable.getBitmap());
                }
                break;
            default:
                break;
        }
        // Falls back to the BaseItem icon whenever the chosen source gives null, including for
        // types other than 211 and 212.
        return icon == null ? super.getIcon() : icon;
    }

    /**
     * Type 212 takes the title from appInfo, which must then be non-null; every other type uses
     * the BaseItem label.
     */
    @Override
    public String getLabel() {
        return itemType == 212 ?
                appInfo.getTitle(): super.getLabel();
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

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public ResourceAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ResourceAppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
