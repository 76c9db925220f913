/*
 * Bottom bar container that switches its current action bar by sliding and fading, and animates
 * the whole container in and out. showActionView either runs an AnimationSequence that moves the
 * old bar out and the new bar in over 200 ms, or skips the animation. Both paths end by setting
 * pendingLayout and requesting layout. The next onLayout then tells every bar, through
 * onBarSwitched, whether it is now current, and clears the flag. setVertical ignores its argument
 * and onLayout calls it, so after the first layout the slides run along the vertical axis.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.SequenceCallback;

public class GLBottomBarContainer extends GLBarContainer implements SequenceCallback {

    /**
     * Set when the current bar has changed; makes the next onLayout send onBarSwitched to each bar
     * once.
     */
    private boolean pendingLayout;

    public GLBottomBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        disablePixelOverlay();
    }

    private void disablePixelOverlay() {
        setHasPixelOverlayed(false);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        setVertical(true);
        if (bars != null) {

            int size = bars.size();

            GLView view;

            for (int i = 0; i < size; i++) {
                view = (GLView) bars.get(i);
                // Every bar, current or not, is given the full container size.
                view.layout(0, 0, mWidth, mHeight);

                // notify each bar whether it is the current one
                if (view == currentBar) {
                    if (pendingLayout) {
                        ((ActionView) view).onBarSwitched(true);
                    }
                } else {
                    if (pendingLayout) {
                        ((ActionView) view).onBarSwitched(false);
                    }
                }

            }

            if (pendingLayout) {
                pendingLayout = false;
            }
        }
    }

    /**
     * Runs the two-argument constructor with null attrs, which has already disabled the pixel
     * overlay.
     */
    public GLBottomBarContainer(Context context) {
        this(context, null);

        disablePixelOverlay();
    }

    @Override
    public void showActionView(ActionView bar, boolean withAnim) {
        // Choosing the bar that is already current returns early, so no switch callbacks are sent.
        if (currentBar == bar) {
            return;
        }

        ActionView oldBar = currentBar;
        currentBar = bar;

        // Without animation, or while the container is hidden, the switch only waits for the next
        // layout.
        if (withAnim && isVisible()) {
            // switch bars with animation
            AnimationSequence seq = new AnimationSequence(true, 0);

            if (oldBar != null) {
                GLView view = (GLView) oldBar;
                view.setVisible(false);
                view.setHasPixelOverlayed(false);
                seq.add(view, createOutAnimation(200), null);
            }

            if (currentBar != null) {
                GLView view = (GLView) currentBar;
                view.setVisible(true);
                view.setHasPixelOverlayed(false);
                seq.add(view, createInAnimation(200), null);
            }

            // Type 0 is the value onEnd checks before setting pendingLayout and requesting the
            // layout that delivers onBarSwitched.
            seq.setCallback(this, 0);
            GLViewRegistry.activate(seq);
        } else {
            pendingLayout = true;
            requestLayout();
        }
    }

    private Animation createInAnimation(long duration) {
        int fromX = 0;
        int fromY = 0;

        if (vertical) {
            // With the vertical flag set, the new bar starts one container height down. For
            // example, with mHeight 120 it moves from y 120 to 0 while fading from 0 to 1.
            fromY = mHeight;
        } else {
            fromX = mWidth;
        }

        AlphaAnimation alpha;
        TranslateAnimation translate;

        alpha = new AlphaAnimation(0.0f, 1.0f);
        translate = new TranslateAnimation(fromX, 0, fromY, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.setDuration(duration);

        return set;
    }

    private Animation createOutAnimation(long duration) {
        int toX = 0;
        int toY = 0;

        if (vertical) {
            // Mirror of the in animation: the bar fades from 1 to 0 while moving from 0 to one
            // height (or one width) away.
            toY = mHeight;
        } else {
            toX = mWidth;
        }

        AlphaAnimation alpha;
        TranslateAnimation translate;

        alpha = new AlphaAnimation(1.0f, 0.0f);
        translate = new TranslateAnimation(0, toX, 0, toY);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.setDuration(duration);

        return set;
    }

    @Override
    public void animateShow(long duration) {
        Animation anim = createInAnimation(duration);
        anim.setAnimationListener(new BottomBarShowAnimationListener(this));

        setHasPixelOverlayed(false);

        startAnimation(anim);
    }

    @Override
    public void animateHide(long duration) {
        Animation anim = createOutAnimation(duration);
        anim.setAnimationListener(new BottomBarAnimationEndListener(this));
        // fillAfter keeps the end transformation applied once the hide finishes, leaving the
        // container moved off and transparent.
        anim.setFillAfter(true);

        setHasPixelOverlayed(false);

        startAnimation(anim);
    }

    @Override
    public void onStart(int type, Object[] params) {
    }

    @Override
    public void onEnd(int type, Object[] params) {

        // Only sequence type 0, the one showActionView registers, is handled.
        switch (type) {
            case 0:
                pendingLayout = true;
                requestLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void setVertical(boolean vertical) {
        // The argument is ignored; the flag is always set to true.
        this.vertical = true;
    }
}
