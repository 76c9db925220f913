/*
 * A draggable, rotatable and scalable sticker view. It holds one image whose frames are shown
 * through a FastAnimationDisplayer, plus four corner handles that are visible only while the view
 * has focus. Dragging the image moves the whole view, dragging the bottom-left handle rotates it
 * and dragging the bottom-right handle scales it; tapping the top-left handle mirrors the image
 * and tapping the top-right handle removes the view from its parent. Each gesture stores the raw
 * finger position and the current transform on ACTION_DOWN, and every ACTION_MOVE recomputes the
 * transform from those stored values. buildClipsBean reads the final transform back out.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GifView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Side of each square corner handle. The image is inset by half of it, so each handle is
     * centred on a corner of the image.
     */
    private int handleSize = DisplayMetricsUtil.dipToPxWithInit(getContext(), 48);
    private ImageView imageView;
    private FastAnimationDisplayer clipDisplayer;
    private String clipsName;
    private ImageView mirrorButton;
    private ImageView deleteButton;
    private ImageView rotateButton;
    private ImageView scaleButton;
    /**
     * Cleared when a touch lands on a hidden top handle, so the click that follows only focuses
     * the view; onClick sets it back to true.
     */
    private boolean tapAllowed = true;
    private Paint borderPaint = new Paint();
    /**
     * Raw screen position and transform captured on ACTION_DOWN; every move is measured against
     * these values.
     */
    private int downRawX;
    private int downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private float startScale;
    /**
     * Raw screen position of the latest touch event, updated before the action is examined.
     */
    private int rawY;
    private int rawX;

    public GifView(Context context) {
        super(context);
        initViews();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The handles are counter-scaled by 1/scale, so when the view shrinks they outgrow their
        // slots and must be allowed to draw past the view's bounds.
        setClipChildren(false);
        setFocusable(true);
        // Focus decides whether the handles and border are shown, so the view must be able to take
        // focus on touch.
        setFocusableInTouchMode(true);
        
        imageView = new ImageView(getContext());
        imageView.setOnTouchListener(this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.bottomMargin = handleSize / 2;
        addView(imageView, layoutParams);
        clipDisplayer = new FastAnimationDisplayer(imageView);

        mirrorButton = new ImageView(getContext());
        mirrorButton.setScaleType(ImageView.ScaleType.CENTER);
        mirrorButton.setImageResource(DrawableRes.animation_clips_mirror);
        mirrorButton.setOnClickListener(this);
        addView(mirrorButton, new LayoutParams(handleSize, handleSize, Gravity.LEFT | Gravity.TOP));

        deleteButton = new ImageView(getContext());
        deleteButton.setScaleType(ImageView.ScaleType.CENTER);
        deleteButton.setImageResource(DrawableRes.animation_clips_delete);
        deleteButton.setOnClickListener(this);
        addView(deleteButton, new LayoutParams(handleSize, handleSize, Gravity.RIGHT | Gravity.TOP));

        rotateButton = new ImageView(getContext());
        rotateButton.setScaleType(ImageView.ScaleType.CENTER);
        rotateButton.setImageResource(DrawableRes.animation_clips_rotate);
        rotateButton.setOnTouchListener(this);
        addView(rotateButton, new LayoutParams(handleSize, handleSize, Gravity.LEFT | Gravity.BOTTOM));
        
        scaleButton = new ImageView(getContext());
        scaleButton.setScaleType(ImageView.ScaleType.CENTER);
        scaleButton.setImageResource(DrawableRes.animation_clips_scale);
        scaleButton.setOnTouchListener(this);
        addView(scaleButton, new LayoutParams(handleSize, handleSize, Gravity.RIGHT | Gravity.BOTTOM));

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayMetricsUtil.dipToPxWithInit(getContext(), 2));
        borderPaint.setColor(0x9fffffff);
    }

    public void setAnimationClipsName(String name) {
        clipsName = name;
        // Frame size and grid layout are both parsed from the clip name. The size is scaled by
        // screen width over 1080, so a 300×300 frame on a 720 px wide screen becomes 300*720/1080
        // = 200 px square.
        Rect rect = TextureAssetUtils.parseFrameRect(name);
        int width = rect.width() * DisplayMetricsUtil.getScreenWidth(getContext()) / 1080;
        int height = rect.height() * DisplayMetricsUtil.getScreenWidth(getContext()) / 1080;
        Point grid = TextureAssetUtils.parseGridSize(name);
        clipDisplayer.setGridParams(width, height, grid.x, grid.y);

        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.requestLayout();

        // The image loads asynchronously into clipDisplayer, which already holds the grid
        // parameters by the time the image arrives.
        ImageLoader.getInstance().displayImage(TextureAssetUtils.toAssetUri(name), clipDisplayer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A newly attached sticker takes focus, which shows its handles and hides those of the
        // previously focused sticker.
        requestFocus();
    }

    @Override
    protected void onFocusChanged(boolean gain, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gain, direction, previouslyFocusedRect);
        if (gain) {
            mirrorButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
        } else {
            mirrorButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
            scaleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // a tap on a hidden corner button only focuses the view, it must not trigger the button
            if (ev.getX() < handleSize && ev.getY() < handleSize
                    && mirrorButton.getVisibility() == View.GONE
                    || ev.getX() > getWidth() - handleSize && ev.getY() < handleSize
                    && deleteButton.getVisibility() == View.GONE) {
                tapAllowed = false;
            }
            // Every ACTION_DOWN raises this sticker above its siblings and focuses it. Returning
            // the superclass result means the touch still reaches the child views.
            bringToFront();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        requestFocus();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isFocused()) {
            // The border is drawn before the children so the handles are painted over it. The
            // inset of handleSize/2 matches the image's margins.
            canvas.drawRect(handleSize / 2, handleSize / 2, getWidth() - handleSize / 2, getHeight() - handleSize / 2, borderPaint);
        }
        super.dispatchDraw(canvas);
    }

    private void updateTranslation() {
        // Raw coordinates are used because the view moves under the finger, which would make
        // view-local coordinates drift.
        setTranslationX(startTranslationX + rawX - downRawX);
        setTranslationY(startTranslationY + rawY - downRawY);
    }

    private void updateRotation() {
        float rotation = computeRotation();
        setRotation(rotation);
        // Counter-rotating the handles keeps their icons upright on screen.
        mirrorButton.setRotation(-rotation);
        deleteButton.setRotation(-rotation);
        rotateButton.setRotation(-rotation);
        scaleButton.setRotation(-rotation);
    }

    private void updateScale() {
        float scale = computeScale();
        setScaleX(scale);
        setScaleY(scale);
        // The handles get the inverse scale so they stay the same size on screen; at scale 2 they
        // are set to 0.5.
        scale = 1 / scale;
        mirrorButton.setScaleX(scale);
        mirrorButton.setScaleY(scale);
        deleteButton.setScaleX(scale);
        deleteButton.setScaleY(scale);
        rotateButton.setScaleX(scale);
        rotateButton.setScaleY(scale);
        scaleButton.setScaleX(scale);
        scaleButton.setScaleY(scale);
    }

    private float computeScale() {
        float centerX = getX() + getWidth() / 2;
        float centerY = getY() + getHeight() / 2;
        float newDistance = distance(centerX, centerY, rawX, rawY);
        float oldDistance = distance(centerX, centerY, downRawX, downRawY);
        // The scale is the ratio of the finger's current distance from the centre to its distance
        // at ACTION_DOWN, applied to the scale captured then. For example, 100 px at down and 150
        // px now with a starting scale of 1 gives 1.5. The result is clamped to the range 0.2 to
        // 2.
        float scale = newDistance / oldDistance * startScale;
        if (scale < 0.2f) {
            return 0.2f;
        } else if (scale > 2) {
            return 2f;
        }
        return scale;
    }

    // signed angle between the touch vector from the centre and the bottom-left diagonal,
    // where the rotate handle sits
    private float computeRotation() {
        float x = rawX - getX() - getWidth() / 2;
        float y = rawY - getY() - getHeight() / 2;
        // acos only yields 0 to 180 degrees, so the sign is taken from the side of the line y = -x
        // that the touch falls on.
        int sign = y > -x ? -1 : 1;
        // (y - x)/sqrt(2(x²+y²)) is the cosine between the touch vector and (-1, 1). A touch at
        // (-1, 1) gives 2/2 = 1, so 0 degrees. A touch at (1, 1) gives 0, which is 90 degrees, and
        // the sign is -1 because 1 > -1, so -90. The angle is absolute, so the handle follows the
        // finger.
        float degree = sign * (float) Math.toDegrees(Math.acos((1 * y - 1 * x)
                / (float) Math.sqrt(2 * (x * x + y * y))));
        return degree;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    @Override
    public void onClick(View v) {
        if (!tapAllowed) {
            tapAllowed = true;
            return;
        }
        if (v == mirrorButton) {
            // The mirror handle toggles the image's Y rotation between 0 and 180, animated.
            // buildClipsBean treats any non-zero value as mirrored.
            imageView.animate().rotationY(imageView.getRotationY() == 0 ? 180 : 0);
        } else if (v == deleteButton) {
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the image, the rotate handle and the scale handle all arrive here.
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                // Scale X alone is stored because updateScale always sets X and Y together.
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (v == imageView) {
                    updateTranslation();
                } else if (v == rotateButton) {
                    updateRotation();
                } else if (v == scaleButton) {
                    updateScale();
                }
                break;
        }
        // Returning true on every action keeps the whole gesture, including moves, coming to this
        // listener.
        return true;
    }

    public AnimationClipsBean buildClipsBean() {
        AnimationClipsBean clipsBean = new AnimationClipsBean();
        clipsBean.mName = clipsName;
        // Both offsets are divided by screen width, not height, so they stay in one unit; a
        // translation of 540 on a 1080 px wide screen is stored as 0.5.
        clipsBean.mX = getTranslationX() / DisplayMetricsUtil.getScreenWidth(getContext());
        clipsBean.mY = getTranslationY() / DisplayMetricsUtil.getScreenWidth(getContext());
        clipsBean.mIsMirror = imageView.getRotationY() != 0;
        clipsBean.mRotation = getRotation();
        clipsBean.mScale = getScaleX();
        return clipsBean;
    }
}
