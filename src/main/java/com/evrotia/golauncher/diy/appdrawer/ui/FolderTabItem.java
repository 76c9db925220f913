package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class FolderTabItem extends TabBarItemView {

    public FolderTabItem(GLAppDrawerTabBar tabBar, Context context) {
        super(tabBar, context);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Acts only on ACTION_DOWN, and only when the folder tab is not already current.
                if (tabBar.currentTab != tabBar.folderTab) {
                    if (AppDrawerState.getInstance().getMode() == 32) {
                        // leave the current mode first, then switch after a short delay
                        AppDrawerState.getInstance().handleMessage(16, new Object[0]);
                        // Posted on folderTab 30 ms later, so the switch runs on a later message
                        // after the mode flags change.
                        tabBar.folderTab.postDelayed(new FolderTabDelayedClick(this), 30L);
                    } else {
                        AppDrawerProvider.getController().switchPage(2048);
                    }
                    // Done in both branches. While it is off, a press on the all-apps tab no
                    // longer calls switchTo.
                    tabBar.allAppsTab.setTouchEnabled(false);
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
