/*
 * Draws an icon: a background GLDrawable plus up to four optional children — a state button
 * (primaryImage), a badge, a magic image and a guide view. setupChildren creates the children,
 * called either from the XML constructor's boolean attributes or by a caller. An integer state
 * code drives the state button: -1 makes it invisible, -2 makes it gone, and other codes resolve a
 * drawable through drawableCache or DrawableFactory, with scale-in and scale-out animations. Badge
 * codes work the same way. dispatchDraw fixes the paint order, and onLayout places the button past
 * the top-right corner and the badge overlapping the bottom-right.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.preference.ShellDataPreference;
import com.evrotia.golauncher.utils.LayoutUtil;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.R;

/**
 * 图标视图，可包含状态按钮、角标、魔法图标和引导视图，背景GLDrawable提供设置和获取方法
 */
public class GLModel3DMultiView extends GLFrameLayout {

    /**
     * Static and shared by every instance. init scales it by screen density only while
     * hitRectPadding is still 0.
     */
    static private int baseIconSize = 10;

    /**
     * Set to 40% of the icon_shadow drawable's intrinsic width; for example, a 50 px shadow gives
     * 20. getHitRect grows the touch area upward and to the right by this amount.
     */
    static private int hitRectPadding = 0;

    /**
     * -1 means the button is invisible and -2 means it is gone. -3 takes a caller-supplied
     * drawable from args, and any other code is resolved through resolveDrawable. The initial
     * value -1 keeps a newly created button hidden.
     */
    protected int currentState = -1;
    protected int iconSize;

    protected GLImageView primaryImage;
    protected GLImageView badgeView;
    protected GLImageView magicView;
    protected GLView guideView;

    /**
     * Keyed by code. The same cache serves primary states in resolveDrawable and badge states in
     * setBadgeState, so a number used for both shares one entry.
     */
    private SparseArray<Drawable> drawableCache;

    /**
     * -1 means the badge is invisible and -2 means it is gone. Other codes show a drawable looked
     * up by that code.
     */
    private int badgeState = -1;

    protected boolean animateEnabled = true;

    /**
     * The background. It is drawn between the magic image and the state button, and is cleared
     * when replaced or on cleanup.
     */
    protected GLDrawable drawable = null;

    ViewClickCallback listener;

    private void init() {
        if (hitRectPadding == 0) {
            baseIconSize = (int) (baseIconSize * ScreenMetrics.density);
            hitRectPadding = (int) (mContext.getResources().getDrawable(R.drawable.icon_shadow)
                    .getIntrinsicWidth() * 0.4f);
        }
        drawableCache = new SparseArray<Drawable>();
        iconSize = PositionUtils.getIconSize();
    }

    public GLModel3DMultiView(Context context) {
        super(context);
        init();
    }

    public GLModel3DMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        // Attribute indices 0 to 3 map to the four child flags; any other index is ignored, and a
        // missing flag stays false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0);
        int n = a.getIndexCount();
        boolean primary = false;
        boolean badge = false;
        boolean magic = false;
        boolean extra = false;

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    primary = a.getBoolean(attr, false);
                    break;
                case 1:
                    badge = a.getBoolean(attr, false);
                    break;
                case 2:
                    magic = a.getBoolean(attr, false);
                    break;
                case 3:
                    extra = a.getBoolean(attr, false);
                    break;
            }
        }

        // The array is recycled before setupChildren runs, since the flags have already been
        // copied out.
        a.recycle();

        setupChildren(primary, badge, magic, extra);
    }

    /**
     * Creates one view for each flag that is true. The state button gets click and long-click
     * listeners bound to this view.
     */
    public void setupChildren(boolean mainImage, boolean badgeImage, boolean magicImage,
                              boolean extraImage) {
        if (mainImage) {
            primaryImage = new GLImageView(mContext);
            primaryImage.setScaleType(GLImageView.ScaleType.FIT_XY);
            primaryImage.setOnClickListener(new Model3DClickListener(this));
            primaryImage.setOnLongClickListener(new Model3DLongClickListener(this));

            addView(primaryImage);

            if (currentState == -1) {
                primaryImage.setVisible(false);
            }
            // The code passed equals currentState, so setState returns at once unless the state is
            // 5, which it always reprocesses.
            setState(currentState, true);
        }

        if (badgeImage) {
            badgeView = new GLImageView(mContext);
            badgeView.setIsClearForUpdate(false);
            addView(badgeView);
        }
        if (magicImage) {
            magicView = new GLImageView(mContext);
            // Icon-sized and centered; setIconSize keeps these params in step with iconSize.
            FrameLayout.LayoutParams magicLp =
                    new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
            addView(magicView);
            magicView.setLayoutParams(magicLp);
            magicView.setVisibility(View.INVISIBLE);
            magicView.setIsClearForUpdate(false);
        }
    }

    public void setListener(ViewClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Paints, in order: magic image, background, state button, badge, guide. A child is drawn
     * while visible or while it still has an animation, so scale-out animations stay on screen
     * until they end. The badge is drawn by translating to its left and top and calling draw
     * directly, not through drawChild.
     */
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        long drawingTime = getDrawingTime();
        if (magicView != null && (magicView.isVisible() || magicView.getAnimation() != null)) {
            drawChild(canvas, magicView, drawingTime);
        }
        //draw background
        if (drawable != null) {
            drawable.draw(canvas);
        }
        if (primaryImage != null &&
                (primaryImage.isVisible() || primaryImage.getAnimation() != null)) {
            drawChild(canvas, primaryImage, drawingTime);
        }
        if (badgeView != null && (badgeView.isVisible() || badgeView.getAnimation() != null)) {

            int saveCount = canvas.save();
            canvas.translate(badgeView.getLeft(), badgeView.getTop());
            badgeView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        if (guideView != null && (guideView.isVisible() || guideView.getAnimation() != null)) {
            drawChild(canvas, guideView, drawingTime);
        }
    }

    /**
     * super measures the children. This view's own size is then replaced by iconSize, resolved
     * against each spec, and the background bounds are recomputed from that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = resolveSize(iconSize, widthMeasureSpec);
        int h = resolveSize(iconSize, heightMeasureSpec);
        setMeasuredDimension(w, h);
        if (drawable != null) {
            applyBounds(drawable);
        }

    }

    /**
     * Centers an iconSize square over a smaller view. For width and height 80 with iconSize 100,
     * dx and dy are 10 and the bounds become (-10,-10,90,90). If either dimension is still 0, or
     * the view is at least iconSize both ways, the bounds are simply (0,0,iconSize,iconSize).
     */
    protected void applyBounds(GLDrawable gld) {

        int dx = 0;
        int dy = 0;
        int width = mMeasuredWidth;
        int height = mMeasuredHeight;
        if (width != 0 && height != 0 && (iconSize > width || iconSize > height)) {
            dx = iconSize > width ? (iconSize - width) / 2 : 0;
            dy = iconSize > height ? (iconSize - height) / 2 : 0;
            gld.setBounds(-dx, -dy, iconSize - dx, iconSize - dy);
        } else {
            gld.setBounds(0, 0, iconSize, iconSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Uses the same centering offsets as applyBounds, so the children line up with the
        // background when the view is smaller than iconSize.
        int dx = 0;
        int dy = 0;
        if (iconSize > getWidth()) {
            dx = (iconSize - getWidth()) / 2;
        }
        if (iconSize > getHeight()) {
            dy = (iconSize - getHeight()) / 2;
        }

        int buttonIconSize = LayoutUtil.getButtonIconSize(iconSize);
        int buttonRightPadding = LayoutUtil.getButtonRightPadding(iconSize);

        if (primaryImage != null) {
            // The button is a square of buttonIconSize that pokes past the top-right corner. For
            // mWidth 100, padding 10, dx and dy 0 and a size of 40, it spans left 70, top -10,
            // right 110, bottom 30.
            int primaryImageTop = -buttonRightPadding - dy;
            int primaryImageRight = mWidth + buttonRightPadding + dx;
            int primaryImageLeft = primaryImageRight - buttonIconSize;
            int primaryImageBottom = primaryImageTop + buttonIconSize;
            primaryImage.layout(primaryImageLeft, primaryImageTop, primaryImageRight,
                    primaryImageBottom);
        }

        if (badgeView != null) {
            // The badge is anchored so 4/5 of its size lies inside the icon square. For iconSize
            // 100 and a 30x30 badge, it spans (76,76,106,106). Its current width and height come
            // from super.onLayout.
            int badgeViewBottom = iconSize - badgeView.getHeight() * 4 / 5 + badgeView.getHeight();
            int badgeViewTop = iconSize - badgeView.getHeight() * 4 / 5;
            int badgeViewLeft = iconSize - badgeView.getWidth() * 4 / 5;
            int badgeViewRight = iconSize - badgeView.getWidth() * 4 / 5 + badgeView.getWidth();
            badgeView.layout(badgeViewLeft, badgeViewTop, badgeViewRight, badgeViewBottom);
        }

        if (guideView != null) {
            // The guide lines up with the button's right edge but sits 45 dp higher. Its left edge
            // moves 10 dp right, so it is narrower than the button.
            int guideTop = -buttonRightPadding - dy - ScreenMetrics.dipToPx(45.0f);
            int guideRight = mWidth + buttonRightPadding + dx;
            int guideLeft = guideRight - buttonIconSize + ScreenMetrics.dipToPx(10.0f);
            int guideBottom = guideTop + buttonIconSize;
            guideView.layout(guideLeft, guideTop, guideRight, guideBottom);
        }

    }

    /**
     * Inflates the guide only once and relayouts so onLayout can place it.
     */
    public void addGuideView() {
        if (guideView == null) {
            guideView =
                    GLLayoutInflater.from(mContext).inflate(R.layout.touch_app_drawer_guide, null);
            addView(guideView);
            requestLayout();
        }
    }

    /**
     * Writes key_guide_magic_icon as true and commits it before the guide view is dropped.
     */
    public void removeGuideView() {
        if (guideView != null) {
            // Guide Magic 图标使用记录
            ShellDataPreference shellDataPreference =
                    ShellDataPreference.getInstance(AppGlobals.getContext());
            shellDataPreference.putBoolean("key_guide_magic_icon", true);
            shellDataPreference.commit();
            removeView(guideView);
            guideView = null;
            requestLayout();
        }
    }

    @Override
    public void getHitRect(Rect outRect) {
        outRect.set(mLeft, mTop - hitRectPadding, mRight + hitRectPadding, mBottom);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * A repeated code returns early, except 5, which is always reprocessed. The new code is stored
     * even when there is no button, so a button created later starts from it. animate is honored
     * only when animateEnabled is also true.
     */
    public void setState(int s, boolean animate, Object... args) {
        if (currentState == s && s != 5) {
            return;
        }

        animate = animateEnabled & animate;

        int prev = currentState;
        currentState = s;

        if (primaryImage == null) {
            return;
        }

        if (currentState != -1 && currentState != -2) {
            Drawable d = resolveDrawable(s, args);
            if (d != null) {
                primaryImage.clearAnimation();
                if (primaryImage.isVisible()) {
                    // Reaching here with prev equal to the new code is only possible for state 5.
                    // It swaps the image without animation, as does any change with animation off.
                    if (prev == currentState || !animate) {
                        primaryImage.setImageDrawable(d);
                    } else {
                        // A change between two shown states scales the old image out, and the
                        // listener receives the new drawable.
                        startScaleOut(new Model3DDrawableListener(this, d));
                    }
                } else {
                    primaryImage.setVisible(true);
                    primaryImage.setImageDrawable(d);
                    if (animate) {
                        startScaleIn();
                    }
                }
            }
        } else {
            // Both hide paths either scale out with a listener or set the final visibility at once
            // and drop any running animation.
            if (currentState == -2) {
                if (animate) {
                    startScaleOut(new Model3DHideAnimationListener(this));
                } else {
                    primaryImage.setVisibility(View.GONE);
                    primaryImage.clearAnimation();
                }
            } else {
                if (animate) {
                    startScaleOut(new Model3DInvisibleAnimationListener(this));
                } else {
                    primaryImage.setVisibility(View.INVISIBLE);
                    primaryImage.clearAnimation();
                }
            }
        }
        invalidate();
    }

    /**
     * For -3 with a Drawable as the first argument, that drawable is returned as is, without
     * bounds. Otherwise it reads currentState, which setState has already set to s. Codes 0, 1 and
     * 2 are built by DrawableFactory once and cached. Other codes use a cached entry if one
     * exists, or a fresh factory drawable that is not stored. The result is sized to the button's
     * current size.
     */
    protected Drawable resolveDrawable(int s, Object... args) {
        Drawable d = null;
        if (s == -3 && args.length > 0 && args[0] instanceof Drawable) {
            d = (Drawable) args[0];
        } else {
            d = drawableCache.get(currentState);
            if ((s == 0 || s == 1 || s == 2) && d == null) {
                d = DrawableFactory.getDrawable(currentState, args);
                drawableCache.put(currentState, d);
            }
            d = drawableCache.get(currentState);
            if (d == null) {
                d = DrawableFactory.getDrawable(currentState, args);
            }
            if (d != null) {
                d.setBounds(0, 0, primaryImage.getWidth(),
                        primaryImage.getHeight());
                primaryImage.setScaleType(GLImageView.ScaleType.FIT_XY);
            }
        }
        return d;
    }

    /**
     * Grows from 0 to full size around the center over 300 ms and keeps the end state.
     */
    protected void startScaleIn() {
        ScaleAnimation anim =
                new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setFillAfter(true);
        primaryImage.startAnimation(anim);
    }

    /**
     * The reverse of startScaleIn, shrinking to 0 around the center; the listener l receives the
     * end callback.
     */
    protected void startScaleOut(AnimationListener l) {
        ScaleAnimation anim =
                new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(l);
        primaryImage.startAnimation(anim);
    }

    /**
     * Releases the background and the button's listeners, and drops the callback before the base
     * cleanup.
     */
    @Override
    protected void doCleanup() {
        if (drawable != null) {
            drawable.clear();
        }

        if (primaryImage != null) {
            primaryImage.setOnClickListener(null);
            primaryImage.setOnLongClickListener(null);
        }

        listener = null;
        super.doCleanup();
    }

    /**
     * Tints only the background drawable; the children keep their own colors.
     */
    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        if (drawable != null) {
            drawable.setColorFilter(color, mode);
        }
    }

    /**
     * Any previous background is cleared first. The new one is wrapped as a GLDrawable, sized by
     * applyBounds, and has this view as its callback, which verifyDrawable accepts. Passing null
     * just removes the background.
     */
    public void setDrawable(Drawable b) {
        if (this.drawable != null) {
            this.drawable.clear();
            this.drawable = null;
        }

        if (b != null) {
            this.drawable = GLDrawable.getDrawable(b);
            applyBounds(this.drawable);
            drawable.setCallback(this);
            invalidate();
        }
    }

    public void setMagicImage(Drawable b) {
        if (magicView != null) {
            magicView.setImageDrawable(b);
        }
    }

    public Drawable getMagicDrawable() {
        return magicView != null ? magicView.getDrawable() : null;
    }

    /**
     * magicView is used without a null check, so the view must have been created with the magic
     * flag. The image grows to 1.24 times and stays there. Without animation no duration is set,
     * so the ScaleAnimation default applies. The button is hidden unless the state is -1, and the
     * sequence is started through GLViewRegistry with callback tag 0.
     */
    public void showMagicIcon(boolean animate, SequenceCallback callback) {
        magicView.setVisibility(View.VISIBLE);
        AnimationSequence sequence = new AnimationSequence(false, 0);
        sequence.setCallback(callback, 0);
        ScaleAnimation sa =
                new ScaleAnimation(1f, 1.24f, 1f, 1.24f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        if (animate) {
            sa.setDuration(200);
        }
        sa.setFillAfter(true);
        if (primaryImage != null) {
            if (currentState != -1) {
                primaryImage.setVisibility(View.INVISIBLE);
            }
        }
        sequence.add(magicView, sa, null);
        GLViewRegistry.activate(sequence);
    }

    public void hideMagicIcon(boolean animate, SequenceCallback callback) {
        AnimationListener hideAfterAnimation = new Model3DGoneOnEndListener(this);
        hideMagicIconWithListener(animate, callback, hideAfterAnimation);
    }

    /**
     * With animation off, or when the magic image is already invisible, it is hidden at once.
     * Otherwise, after 250 ms it scales from 1.24 back to 1 over 200 ms and does not keep the end
     * state. The button is shown again unless the state is -1, and listener gets the end event.
     */
    protected void hideMagicIconWithListener(boolean animate, SequenceCallback callback,
                                             AnimationListener listener) {
        if (!animate || magicView.getVisibility() == View.INVISIBLE) {
            magicView.clearAnimation();
            magicView.setVisibility(View.INVISIBLE);
        } else {
            AnimationSequence sequence = new AnimationSequence(false, 0);
            sequence.setCallback(callback, 1);
            ScaleAnimation sa =
                    new ScaleAnimation(1.24f, 1f, 1.24f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(200);
            sa.setFillAfter(false);
            sa.setStartOffset(250);
            if (primaryImage != null) {
                if (currentState != -1) {
                    primaryImage.setVisibility(View.VISIBLE);
                }
            }
            sequence.add(magicView, sa, listener);
            GLViewRegistry.activate(sequence);
        }
    }

    /**
     * The background bounds are reset to a plain square here. requestLayout then runs onMeasure,
     * which reapplies the centered bounds through applyBounds.
     */
    public void setIconSize(int iconSize) {
        if (this.iconSize != iconSize) {
            this.iconSize = iconSize;

            if (drawable != null) {
                drawable.setBounds(0, 0, this.iconSize, this.iconSize);
            }

            if (magicView != null) {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) magicView.getLayoutParams();
                if (params != null) {
                    params.width = this.iconSize;
                    params.height = this.iconSize;
                    magicView.requestLayout();
                }
            }

            requestLayout();
        }
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * The new code is stored even without a badge view. Any code other than -1 or -2 shows the
     * badge with a drawable looked up in drawableCache, or built by the factory.
     */
    public void setBadgeState(int state) {
        if (badgeState != state) {
            badgeState = state;
            if (badgeView != null) {
                if (badgeState != -1 && badgeState != -2) {
                    badgeView.setVisibility(View.VISIBLE);
                    Drawable d = drawableCache.get(badgeState);
                    // A drawable is built only when drawableCache has no entry for this code.
                    if (d == null) {
                        d = DrawableFactory.getDrawable(badgeState);
                    }
                    badgeView.setImageDrawable(d);
                } else {
                    if (badgeState == -2) {
                        badgeView.setVisibility(View.GONE);
                    } else {
                        badgeView.setVisibility(View.INVISIBLE);
                    }
                }
                invalidate();
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    /**
     * Has no effect unless the background is an AnimationGLDrawable; stopDrawableAnimation follows
     * the same rule.
     */
    public void startDrawableAnimation() {
        if (drawable instanceof AnimationGLDrawable) {
            ((AnimationGLDrawable) drawable).start();
        }
    }

    public void stopDrawableAnimation() {
        if (drawable instanceof AnimationGLDrawable) {
            ((AnimationGLDrawable) drawable).stop();
            invalidate();
        }
    }

    /**
     * Returns the view to its initial state: the magic image is hidden without animation, the
     * button and badge return to -1, and the background is released. The cache is emptied after
     * setState, so the next states rebuild their drawables.
     */
    public void reset() {
        if (magicView != null) {
            hideMagicIcon(false, null);
        }
        setState(-1, false);
        setBadgeState(-1);
        setDrawable((Drawable) null);
        drawableCache.clear();
        clearAnimation();
    }

    /**
     * Only the background counts as this view's drawable, matching the callback set in
     * setDrawable.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable;
    }

}
