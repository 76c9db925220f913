package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;

class SettingsTabItem extends TabBarItemView {

    /**
     * Defaults to false, so every touch is swallowed until updateState has run once.
     */
    private boolean touchEnabled;

    public SettingsTabItem(GLAppDrawerTabBar tabBar, Context context) {
        super(tabBar, context);
        iconView.setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // consumed without handling while disabled
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppGlobals.getDiyHost().getPopupWindowLayer().showMenu(true);
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the base behaviour. The underline is never shown here, and the tab is dimmed to 128
     * and disabled while the folder tab is current.
     */
    @Override
    public void updateState() {
        if (tabBar.currentTab == tabBar.folderTab) {
            titleView.setAlpha(128);
            setTouchEnabled(false);
        } else {
            titleView.setAlpha(255);
            setTouchEnabled(true);
        }
    }

    public void setTouchEnabled(boolean flag) {
        touchEnabled = flag;
    }
}
