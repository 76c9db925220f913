/*
 * Ties a page animation to the drawer's bars: at its start the bars are animated with false for
 * the given page, and at its end they are hidden after a delay; each callback runs the adapter's
 * version first.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class AppDrawerPageListener extends AnimationListenerAdapter {
    final GLAppDrawer drawer;
    final int page;

    AppDrawerPageListener(GLAppDrawer drawer, int page) {
        this.drawer = drawer;
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        drawer.animateBars(false, page);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        drawer.hideBarsDelayed();
    }
}
