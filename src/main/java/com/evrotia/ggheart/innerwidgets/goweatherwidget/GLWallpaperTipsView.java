/*
 * An image view that draws its image twice, one view height apart, with both copies shifted by
 * offsetRatio times the height. Moving offsetRatio from 0 to -1 slides the first copy up out of
 * view and the second copy into its place.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.widget.GLImageView;

public class GLWallpaperTipsView extends GLImageView {

    public GLWallpaperTipsView(Context context) {
        super(context);
    }

    public GLWallpaperTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLWallpaperTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    float offsetRatio;

    @Override
    protected void onDraw(GLCanvas canvas) {
        canvas.save();
        // With height 100 and offsetRatio -0.5, the copies are drawn at -50 and at +50.
        canvas.translate(0, offsetRatio * getHeight());

        super.onDraw(canvas);

        canvas.translate(0, getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }

    public void startSlideAnimation() {
        // Animates from 0 to -1 over the default duration, and TipsAnimatorListener receives each
        // value.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -1);
        animator.addUpdateListener(new TipsAnimatorListener(this));
        animator.start();
    }
}
