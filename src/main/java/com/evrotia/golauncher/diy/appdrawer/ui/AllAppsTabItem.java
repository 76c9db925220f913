/*
 * Tab bar item for the all-apps tab. On a touch down it asks the drawer controller to switch to
 * page 256, unless this tab is already the tab bar's current tab or touches were turned off
 * through setTouchEnabled.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class AllAppsTabItem extends TabBarItemView {

    /**
     * Starts true. While false, ACTION_DOWN no longer switches pages, but the event still reaches
     * the base handler.
     */
    private boolean touchEnabled;

    public AllAppsTabItem(GLAppDrawerTabBar tabBar, Context context) {
        super(tabBar, context);
        touchEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tabBar.currentTab != tabBar.allAppsTab && touchEnabled) {
                    AppDrawerProvider.getController().switchPage(256);
                }
            default:
                break;
        }
        // Every event, including one that just switched pages, is still passed to the base view.
        return super.onTouchEvent(event);
    }

    public void setTouchEnabled(boolean flag) {
        touchEnabled = flag;
    }
}
