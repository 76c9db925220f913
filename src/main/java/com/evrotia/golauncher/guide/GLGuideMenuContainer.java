/*
 * Draws a menu image at the bottom edge of the screen and, while hasCake is set, a cake or
 * coffee-cup image behind it. Positions come from the screen size and the drawable sizes. setShown
 * stores the message and starts a slide animation between computed y values. The update and end
 * listeners are built with this container, and the package-visible fields they can reach (menuY,
 * cakeY, alpha, hasCake, useRiceCake) are what dispatchDraw reads. The exit and fade animations
 * are started separately and report to their own listeners.
 */
package com.evrotia.golauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.go.gl.animator.ValueAnimator;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class GLGuideMenuContainer extends GLFrameLayout implements GuideMessageSource {

    boolean hasCake;
    private ValueAnimator slideAnimator;
    private ValueAnimator exitAnimator;
    private ValueAnimator fadeAnimator;
    private boolean landscape;
    private float menuX;
    private float cakeX;
    GuideMessage params;
    GuideMessageListener listener;
    private GLDrawable menuDrawable;
    boolean useRiceCake;
    GLDrawable riceCakeDrawable;
    GLDrawable tangyuanDrawable;
    int alpha = 255;
    boolean isLarge;
    float targetY;
    private float bottomY;
    float menuY;
    float cakeY;

    public GLGuideMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        menuDrawable = GLDrawable.getDrawable(getResources().getDrawable(R.drawable.guide_menu));
        riceCakeDrawable = GLDrawable.getDrawable(getResources().getDrawable(
                R.drawable.guide_window_cake));
        tangyuanDrawable = GLDrawable.getDrawable(getResources().getDrawable(
                R.drawable.guide_window_coffee_cup));
        // Centres the image horizontally: a 1080 px wide screen and a 500 px wide drawable give x
        // = 290.
        menuX = (ScreenMetrics.screenWidth - menuDrawable.getIntrinsicWidth()) / 2;
        // Places the image flush with the bottom edge: screen height minus drawable height.
        menuY = ScreenMetrics.screenHeight - menuDrawable.getIntrinsicHeight();
        cakeX = (ScreenMetrics.screenWidth - riceCakeDrawable.getIntrinsicWidth()) / 2;
        cakeY = ScreenMetrics.screenHeight - riceCakeDrawable.getIntrinsicHeight();
        initAnimators();
    }

    private void initAnimators() {
        // setShown checks slideAnimator for null before sliding, so it must be non-null here; each
        // start method later replaces its field.
        slideAnimator = new MenuSlideAnimator(this);
        exitAnimator = new MenuFadeAnimator(this);
        fadeAnimator = new MenuScaleAnimator(this);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if (shouldDraw()) {
            // The cake is drawn before the menu, so the menu covers any overlap.
            if (hasCake) {
                canvas.save();
                canvas.translate(cakeX, cakeY);
                // useRiceCake selects the cake drawable; otherwise the coffee-cup drawable held in
                // tangyuanDrawable is drawn.
                if (useRiceCake) {
                    Log.d("guide", "draw Rice cake");
                    riceCakeDrawable.draw(canvas);
                } else {
                    Log.d("guide", "draw mTangyuanDoll");
                    tangyuanDrawable.draw(canvas);
                }
                canvas.restore();
            }
            canvas.save();
            canvas.translate(menuX, menuY);
            // Alpha is set only after the cake has been drawn, so it affects the menu.
            canvas.setAlpha(alpha);
            menuDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private boolean shouldDraw() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        landscape = dm.widthPixels > dm.heightPixels;
    }

    /**
     * Slide up runs from 35 dp above the menu's resting y (20 dp higher and 200 ms instead of 100
     * ms when isLarge) to 150 dp above the bottom. For example, at density 1 with screen height
     * 1920 and menu height 200, it runs from 1685 to 1770. Slide down runs from the resting y to
     * the raised y in zero time.
     */
    private void animateSlide(final boolean isSlideUp, final boolean useCake) {
        long duration;
        Interpolator interpolator;
        if (isSlideUp) {
            targetY = ScreenMetrics.screenHeight - menuDrawable.getIntrinsicHeight() - ScreenMetrics.dipToPx(35);
            if (isLarge) {
                targetY -= ScreenMetrics.dipToPx(20);
                duration = 200;
            } else {
                duration = 100;
            }
            bottomY = ScreenMetrics.screenHeight - ScreenMetrics.dipToPx(150);
            interpolator = new DecelerateInterpolator();
        } else {
            // Each slide down swaps between the two images and turns the cake on.
            toggleCake();
            targetY = menuY;
            bottomY = ScreenMetrics.screenHeight - menuDrawable.getIntrinsicHeight() - ScreenMetrics.dipToPx(35);
            interpolator = new AccelerateInterpolator();
            duration = 0;
        }
        slideAnimator = ValueAnimator.ofFloat(targetY, bottomY);
        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.setTarget(this);
        // The listeners, not this method, apply the animated values; useCake and isSlideUp are
        // passed through to them.
        slideAnimator.addUpdateListener(new MenuPositionUpdateListener(this, useCake));
        slideAnimator.addListener(new MenuAnimationEndListener(this, isSlideUp));
        slideAnimator.start();
    }

    private void toggleCake() {
        hasCake = true;
        useRiceCake = !useRiceCake;
    }

    final void startExitAnimation() {
        // Moves from the cake's resting y down to the screen height, which is the bottom edge,
        // over 400 ms.
        exitAnimator = ValueAnimator.ofFloat(cakeY, ScreenMetrics.screenHeight);
        exitAnimator.setDuration(400);
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.setTarget(this);
        exitAnimator.addUpdateListener(new MenuOffsetUpdateListener(this));
        exitAnimator.addListener(new MenuStartListener(this));
        exitAnimator.start();
    }

    final void startFadeAnimation() {
        // Values go from 255 to 0, the same range as the alpha field, over 300 ms; MenuEndListener
        // receives the end.
        fadeAnimator = ValueAnimator.ofFloat(255, 0);
        fadeAnimator.setDuration(300);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.setTarget(this);
        fadeAnimator.addUpdateListener(new MenuAlphaUpdateListener(this));
        fadeAnimator.addListener(new MenuEndListener(this));
        fadeAnimator.start();
    }

    @Override
    public void setMessageListener(GuideMessageListener listener) {
        this.listener = listener;

    }

    @Override
    public void setShown(boolean visible, boolean animate, Object... params) {
        if (params != null && params.length > 0) {
            // Only the first extra argument is kept, cast to GuideMessage; any other type there
            // throws ClassCastException.
            this.params = (GuideMessage) params[0];
        }

        // Only a show request starts anything, and it always slides up with the cake enabled; a
        // hide request just stores the message.
        if (visible && slideAnimator != null) {
            animateSlide(true, true);
        }
    }

    @Override
    public void attachTo(ShellHost host) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
    }

    @Override
    public int getViewId() {
        return 0;
    }
}
