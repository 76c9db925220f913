/*
 * Desktop application item built on ScreenItem, adding an optional custom Intent and an index. Its
 * constructors take an AppInfo, a drawer icon info or another ScreenItem; the last shares that
 * item's invokable info and IconStyle.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.content.Intent;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;

public class ScreenAppItem extends ScreenItem {

    /**
     * Separate from ScreenItem.getIntent, which reads the invokable info's intent instead.
     */
    private Intent intent;
    private int index;

    //桌面图标（ScreenAppItem,ScreenFolder）
    //ScreenItem, 即实现icon的显示|关联功能的类，没有结构 (名字 + 图标 + Intent)
    public ScreenAppItem(long id, AppInfo info) {
        this(id, info, null);
    }

    public ScreenAppItem(long id, ScreenItem source) {
        this(id, source.getInvokableInfo(), source.getStyle());
    }

    public ScreenAppItem(long id, FunAppIconInfo info) {
        // No style is taken from the drawer info; the item starts without one.
        this(id, info.getInvokableInfo(), null);
    }

    public ScreenAppItem(long id, BaseAppInfo info, IconStyle style) {
        super(id, info, style);
    }

    public void setCustomIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getCustomIntent() {
        return this.intent;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
