/*
 * Tab bar item that launches another app. On a touch down it looks up the special app with id 21
 * and invokes its intent, then passes the event on to the base tab view.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.ResourceAppInfo;

class AppStoreTabItem extends TabBarItemView {

    public AppStoreTabItem(GLAppDrawerTabBar tabBar, Context context) {
        super(tabBar, context);
        // The bottom bar that the base class builds starts out hidden for this tab.
        iconView.setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ResourceAppInfo appInfo = AppGlobals.getAppManager().findSpecialAppInfoById(21);
                AppGlobals.getAppInvoker().invokeApp(appInfo.getIntent());
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
