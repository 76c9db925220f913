/*
 * Creates alpha fades: fading in runs alpha from 0 to 1, fading out from 1 to 0, over the given
 * duration.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.animation;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;

import java.util.Random;

public class AlphaAnimationFactory {

    private static Random random = new Random();

    public static Animation createAlphaAnimation(boolean in, long duration) {
        float fromAlpha = 0.0f, toAlpha = 1.0f;
        // Out reverses the default range.
        if (!in) {
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        }
        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        return alpha;

    }

}
