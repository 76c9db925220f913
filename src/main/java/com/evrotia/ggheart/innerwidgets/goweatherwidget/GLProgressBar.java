/*
 * An image view used as a refresh spinner. A single rotation animation, built in the constructor,
 * turns the image about its own centre once every 700 ms at constant speed. It repeats until
 * stopSpinning clears it.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.go.gl.animation.Animation;
import com.go.gl.animation.RotateAnimation;
import com.go.gl.widget.GLImageView;

public class GLProgressBar extends GLImageView {
    private RotateAnimation spinAnimation;

    public GLProgressBar(Context context) {
        this(context, null);
    }

    public GLProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 以自身中心为轴无限旋转
        spinAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // INFINITE repeat means the spin never ends by itself; only clearAnimation stops it.
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(700);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    public void startSpinning() {
        // Detaches any current animation before the spin is started again.
        setAnimation(null);
        startAnimation(spinAnimation);
    }

    public void stopSpinning() {
        // Clears whatever animation is attached to the view.
        if (spinAnimation != null) {
            clearAnimation();
        }
    }
}
