/*
 * Animation set with a protected constructor passing false to AnimationSet.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.animation;

import com.go.gl.animation.AnimationSet;

public class WindmillAnimation extends AnimationSet {

    protected WindmillAnimation() {
        super(false);
    }

}
