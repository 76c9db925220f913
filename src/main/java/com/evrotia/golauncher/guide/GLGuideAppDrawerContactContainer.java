/*
 * Shows an inflated guide layout that slides in when asked to appear, and can later be animated
 * out or shaken. The constructor inflates the content, reads the doll's background width and sets
 * a fixed draw offset. setShown stores the incoming GuideMessage and starts the enter animation,
 * whose travel distance is that width. dispatchDraw draws only the inflated content, shifted by
 * offsetX/offsetY and turned by rotation. The update and end listeners are each built with this
 * container, so its package-visible fields are the state they can reach.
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

import com.go.gl.animator.ValueAnimator;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class GLGuideAppDrawerContactContainer extends GLFrameLayout implements GuideMessageSource {

    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;
    private ValueAnimator shakeAnimator;
    private boolean landscape;
    private GLView contentView;
    private float offsetY;
    /**
     * Horizontal draw shift in pixels, starting at 0; unlike offsetY it is package-visible, so the
     * animation listeners in this package can change it.
     */
    float offsetX;
    GuideMessage params;
    GuideMessageListener listener;
    GLView dollView;
    /**
     * Canvas rotation in degrees, applied after the translation; a value of exactly 0 skips the
     * rotate call.
     */
    float rotation;
    /**
     * Intrinsic width of the doll's background. The enter animation runs from -dollWidth to 0 and
     * the exit animation from 0 to -dollWidth, so if the layout has no doll view this stays 0 and
     * both animate over a zero range.
     */
    int dollWidth;
    int blinkCount;

    public GLGuideAppDrawerContactContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GLGuideAppDrawerContactContainer(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        GLLayoutInflater inflater = GLLayoutInflater.from(context);
        // Inflated with no parent and then added as the only child, so the findViewById call below
        // can search the inflated tree.
        contentView = inflater.inflate(R.layout.guide_app_drawer_contact_container, null);
        addView(contentView);
        dollView = findViewById(R.id.doll);
        if (dollView != null) {
            dollWidth = dollView.getBackground().getIntrinsicWidth();
        }
        offsetX = ScreenMetrics.dipToPx(0);
        // Every draw of the content is shifted 53 dp down from the top of this view.
        offsetY = ScreenMetrics.dipToPx(53);
        // Gives each animator field a non-null value, because setShown starts the enter animation
        // only while enterAnimator is non-null; each start method then replaces its own field with
        // a fresh ValueAnimator.
        initAnimators();
    }

    private void initAnimators() {
        enterAnimator = new ContactAppearAnimator(this);
        shakeAnimator = new ContactDisappearAnimator(this);
        exitAnimator = new ContactRotateAnimator(this);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // Draws the content directly instead of calling super, so the offset and rotation apply to
        // the whole inflated layout; save/restore keeps the transform from leaking into later
        // drawing.
        if (shouldDraw()) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            if (rotation != 0) {
                canvas.rotate(rotation);
            }
            contentView.draw(canvas);
            canvas.restore();
        }
    }

    private boolean shouldDraw() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every case breaks without acting, so the result always comes from the default handling.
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
        // Orientation comes from the default display rather than from w and h; for example, a
        // 1920x1080 display gives true.
        landscape = dm.widthPixels > dm.heightPixels;
    }

    private void startEnterAnimation() {
        Log.d("guide", "mDollWidth ===== " + dollWidth);
        // Values run from -dollWidth to 0 and slow down near the end; with dollWidth 200 the
        // update listener sees values going from -200 to 0 over 500 ms.
        enterAnimator = ValueAnimator.ofFloat(-dollWidth, 0);
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.setDuration(500);
        enterAnimator.setTarget(this);
        enterAnimator.addUpdateListener(new AppearRotateUpdateListener(this));
        enterAnimator.addListener(new AppearEndListener(this));
        enterAnimator.start();
    }

    final void startExitAnimation() {
        // The reverse of the enter animation: 0 to -dollWidth, speeding up, over a shorter 350 ms,
        // with the end reported to ContactEndListener.
        exitAnimator = ValueAnimator.ofFloat(0, -dollWidth);
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.setDuration(350);
        exitAnimator.setTarget(this);
        exitAnimator.addUpdateListener(new RotateUpdateListener(this));
        exitAnimator.addListener(new ContactEndListener(this));
        exitAnimator.start();
    }

    final void startShakeAnimation() {
        // Both ends are 0, so no value changes; the animation works as a timer of 300 ms run 8
        // times (7 repeats), 2400 ms in all, whose callbacks go to BlinkAnimatorListener.
        shakeAnimator = ValueAnimator.ofFloat(0, 0);
        shakeAnimator.setDuration(300);
        shakeAnimator.setRepeatCount(7);
        shakeAnimator.setInterpolator(new AccelerateInterpolator());
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        shakeAnimator.setTarget(this);
        shakeAnimator.addListener(new BlinkAnimatorListener(this));
        shakeAnimator.start();
    }

    @Override
    public void setMessageListener(GuideMessageListener listener) {
        this.listener = listener;

    }

    @Override
    public void setShown(boolean visible, boolean animate, Object... params) {
        // Only the first extra argument is kept, cast to GuideMessage; any other type in that
        // position throws ClassCastException.
        if (params != null && params.length > 0) {
            this.params = (GuideMessage) params[0];
        }
        // Showing always restarts the enter animation; hiding ignores animate and just makes the
        // view invisible.
        if (visible && enterAnimator != null) {
            startEnterAnimation();
        } else if (!visible) {
            setVisible(false);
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
