/*
 * Animation listener that, when an item's animation ends, shows the icon's title again with
 * animation if the icon reports its title as visible; runItemAnimations hides titles before
 * animating.
 */
package com.evrotia.golauncher.diy.folder.ui.anim;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.ui.gl.GLIconView;

class IconRevealListener extends AnimationListenerAdapter {
    GLIconView icon;
    final FolderAnimationController owner;

    IconRevealListener(FolderAnimationController owner, GLIconView item) {
        this.owner = owner;
        icon = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (icon != null && icon.isTitleVisible()) {
            icon.setTitleVisibleAnimated(true, true);
        }
    }
}
