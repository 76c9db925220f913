/*
 * When a drawer animation ends, posts an AppDrawerHideRunnable to the drawer so the follow-up runs
 * from its queue; the stored flag tells that runnable whether the drawer stays visible.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class AppDrawerHideListener extends AnimationListenerAdapter {
    final GLAppDrawer drawer;
    final boolean visible;

    AppDrawerHideListener(GLAppDrawer drawer, boolean show) {
        this.drawer = drawer;
        this.visible = show;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        drawer.post(new AppDrawerHideRunnable(this));
    }
}
