/*
 * A TextView with a drawn outline that turns into a loading spinner and back.
 * startProgressAnimation fades the text and shrinks the rounded outline into a circle, and
 * startLoadingRightNow skips straight to the ring. While the ring spins, setSuccess or stop moves
 * it to STOP. When the arc next closes, the ring either fades out to show the second label or
 * grows back into the outline with the first label. mStatus picks what onDraw draws, and the
 * animators only write shared fields (width, stroke, alpha, text color) and invalidate. mIsInverse
 * records which label the view rests on and flips at the end of each cycle.
 */
package com.evrotia.heart.ui.common.progresstextview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ProgressTextView2 extends TextView {

    /**
     * 正常
     */
    private static final int NORMAL = 0;
    /**
     * 变为圆形
     */
    private static final int BE_CIRCLE = 1;
    /**
     * 转圈圈
     */
    private static final int LOADING = 2;
    /**
     * 准备变成原始
     */
    private static final int STOP = 3;
    /**
     * 转完了变成原始
     */
    private static final int CIRCLE_OUT = 4;
    /**
     * 变回圆角矩形
     */
    private static final int BE_ROUND_RECT = 5;

    /**
     * 回动动画的时间
     */
    private static final long DURATION = 200;

    /**
     * 矩形
     */
    private RectF mRect = new RectF();
    /**
     * 转圈圈的矩形
     */
    private RectF mOval = new RectF();
    /**
     * Shared stroke paint for both the outline and the arc; animators change its width and alpha
     * in place, so each state draws with whatever the last animation left.
     */
    Paint mPaint = new Paint();
    /**
     * 圆形和矩形的差距
     */
    private float mExcessPart = 18;
    /**
     * 进度条宽度
     */
    float mProgressWidth;
    /**
     * 进度条高度
     */
    private float mProgressHeight;
    /**
     * 描边宽度
     */
    float mStrokeWidth;
    /**
     * 描边宽度开始
     */
    private float mStrokeWidthStart;
    /**
     * 描边宽度结束
     */
    private float mStrokeWidthEnd;
    /**
     * Paint alpha, 0 to 255, animated by startProgressAnimation and setAlphaAni; it reaches mPaint
     * only in onDraw while inverse outside LOADING and STOP, in drawRingOut, or on the direct
     * loading path.
     */
    int mAlpha = 255;
    /**
     * 是否已经加载完毕
     */
    private boolean mIsSuccess;
    /**
     * 状态
     */
    int mStatus;
    /**
     * 字体颜色
     */
    int mTextColor;
    /**
     * 动画参数管理
     */
    private RingPathTransform mRingPathTransform = new RingPathTransform();
    /**
     * Holds the canvas rotation in degrees for the arc; mAnimators[1] is built from it with the
     * arguments 0 and 720.
     */
    private RingRotation mRingRotation = new RingRotation();
    /**
     * 是否反向在跑
     */
    boolean mIsInverse;
    /**
     * 回调监听
     */
    AnimationListener mAnimationListener;
    /**
     * 这一波动画开始跑了没
     */
    boolean mIsAnimationStart;
    /**
     * 立马加载
     */
    boolean mLoadingRightNow;
    /**
     * 显示的字
     */
    private String[] mTexts = {"Follow", "Following"};

    /**
     * 字体颜色
     */
    int mTextColorR = 255;
    /**
     * With the red and blue parts, the base text color; every text color the view computes
     * combines these with an animated alpha.
     */
    int mTextColorG = 255;
    int mTextColorB = 255;

    /**
     * Each constructor ends in init, so the paint, animators and first label are ready however the
     * view is created.
     */
    public ProgressTextView2(Context context) {
        super(context);
        init(context);
    }

    public ProgressTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts the dp sizes to pixels for the screen density, e.g. 4dp at density 2.0 gives an 8
     * px inset. It builds the two loading animators once, and they are reused for every loading
     * cycle.
     */
    private void init(Context context) {
        mStrokeWidth = mStrokeWidthStart = dip2px(context, 1.5f);
        mStrokeWidthEnd = dip2px(context, 1.5f);
        mExcessPart = dip2px(context, 4f);
        mTextColor = Color.argb(mAlpha, mTextColorR, mTextColorG, mTextColorB);
        mStatus = NORMAL;
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPaint.setColor(Color.WHITE);
        // startLoading casts these, so index 0 must be an AnimatorSet of ObjectAnimators and index
        // 1 an ObjectAnimator.
        mAnimators = new Animator[] {
            ProgressTextViewAnimators.createIndeterminate2(mRingPathTransform),
            ProgressTextViewAnimators.createIndeterminateRotation(mRingRotation, 0, 720),
        };
        // 设置字的颜色
        setTextColor(mTextColor);
        // Starts on the first label, matching mIsInverse being false.
        setText(mTexts[0]);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 第一次才会相等
        if (mProgressWidth == 0) {
            // 一开始的矩形
            mProgressWidth = getWidth() - mExcessPart;
            mProgressHeight = getHeight() - mExcessPart;
        }
        // 圆时
        if (mLoadingRightNow && mProgressWidth != mProgressHeight) {
            // The direct loading path has no shrink animation, so the width snaps to the height
            // here and a circle is drawn.
            mProgressWidth = mProgressHeight;
        }
        // Reapplied every frame because the fade animators change only mTextColor.
        setTextColor(mTextColor);
        // Only the inverse outline needs its alpha pushed here; during LOADING and STOP the arc
        // keeps the paint's current alpha.
        if (mIsInverse && mStatus != LOADING && mStatus != STOP) {
            mPaint.setAlpha(mAlpha);
        }
        if (mStatus == BE_CIRCLE || mStatus == NORMAL || mStatus == BE_ROUND_RECT) {
            // Centered horizontally with half the inset at the top; a radius of half the height
            // rounds the ends fully, so when width equals height the shape is a circle.
            float left = (getWidth() - mProgressWidth) / 2;
            mRect.set(left, mExcessPart / 2, left + mProgressWidth,
                      mProgressHeight + mExcessPart / 2);
            canvas.drawRoundRect(mRect, mProgressHeight / 2, mProgressHeight / 2, mPaint);
        } else if (mStatus == LOADING || mStatus == STOP) {
            drawRing(canvas, mPaint);
            // The ring animators write plain holder objects that cannot redraw the view, so each
            // frame asks for the next while the ring shows.
            invalidate();
        } else if (mStatus == CIRCLE_OUT) {
            drawRingOut(canvas, mPaint);
        }
    }

    /**
     * 画收尾的圆环
     *
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawRingOut(Canvas canvas, Paint paint) {
        // Draws a 357 degree arc in the circle last laid out by drawRing, at the rotation where
        // the spinners were cancelled; only mAlpha changes, so the ring fades without moving.
        paint.setAlpha(mAlpha);
        float startAngle = getStartAngle();
        float sweepAngle = getSweepAngle();
        // Saving and restoring keeps the rotation from affecting anything drawn later.
        final int saveCount = canvas.save();
        canvas.rotate(mRingRotation.mRotation, (float) getWidth() / 2, (float) getHeight() / 2);
        canvas.drawArc(mOval, startAngle, 357f, false, paint);
        // 恢复画布状态
        canvas.restoreToCount(saveCount);
    }

    /**
     * Trim values are fractions of a turn: start 0.1 and end 0.6 give a 180 degree sweep.
     */
    private float getSweepAngle() {
        return 360f * (mRingPathTransform.mTrimPathEnd - mRingPathTransform.mTrimPathStart);
    }

    /**
     * Canvas angle 0 points right, so -90 moves zero to the top; offset 0.25 with start 0.1 gives
     * -90 + 126 = 36 degrees.
     */
    private float getStartAngle() {
        return -90f + 360f * (mRingPathTransform.mTrimPathOffset + mRingPathTransform.mTrimPathStart);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * 画圈
     *
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawRing(Canvas canvas, Paint paint) {
        // The oval uses the same placement as the outline, so after the shrink it sits exactly
        // where the circle was.
        float startAngle = getStartAngle();
        float sweepAngle = getSweepAngle();
        final int saveCount = canvas.save();
        // Rotates about the view center, so the circle spins in place.
        canvas.rotate(mRingRotation.mRotation, (float) getWidth() / 2, (float) getHeight() / 2);
        float left = (getWidth() - mProgressWidth) / 2;
        mOval.set(left, mExcessPart / 2,
                  left + mProgressWidth,
                  mProgressHeight + mExcessPart / 2);
        canvas.drawArc(mOval, startAngle, sweepAngle, false, paint);
        // 恢复画布状态
        canvas.restoreToCount(saveCount);


        // 转满一圈后结束
        if (mStatus == STOP && sweepAngle > 359.5) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
            // Not inverse here means success from the first label, or failure from the second,
            // since setSuccess flipped the flag; either way the ring fades out and the second
            // label shows.
            if (!mIsInverse) {
                // 切换文字
                setText(mTexts[1]);
                mStatus = CIRCLE_OUT;
                setAlphaAni();
            } else {

                // 圆角矩形
                mStatus = BE_ROUND_RECT;
                // 不透明
                mAlpha = 255;
                // 还原txt
                setText(mTexts[0]);
                // Otherwise the view returns to the first label: the stroke goes back to its start
                // width and the width grows from the circle to the full outline.
                ValueAnimator valueAnimator = new ValueAnimator();
                // 描边宽度还原
                valueAnimator = ValueAnimator.ofFloat(mStrokeWidthEnd, mStrokeWidthStart);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mStrokeWidth = (float) animation.getAnimatedValue();
                        mPaint.setStrokeWidth(mStrokeWidth);
                    }
                });
                ValueAnimator widthAni = new ValueAnimator();
                widthAni =
                    ValueAnimator.ofFloat(mProgressHeight, getWidth() - mExcessPart);
                widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mProgressWidth = (float) animation.getAnimatedValue();
                        // 重新画
                        invalidate();
                    }
                });
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator).with(widthAni);
                // Both run 200 ms after a 200 ms delay, and setAlphaAni is delayed the same 200 ms
                // because mIsInverse is still true, so the text and the shape change together.
                animatorSet.setDuration(200);
                // 延迟开始
                animatorSet.setStartDelay(200);
                animatorSet.start();
                // 透明度动画
                setAlphaAni();
            }
        }
    }

    /**
     * Counts 255 down to 0 over 400 ms and fades the text in, its alpha being 255 minus the count.
     * When not inverse, the count also becomes mAlpha and the ring fades out; when inverse, the
     * outline stays opaque.
     */
    private void setAlphaAni() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofInt(255, 0);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!mIsInverse) {
                    mAlpha = (int) animation.getAnimatedValue();
                    mTextColor = Color.argb(255 - mAlpha, mTextColorR, mTextColorG, mTextColorB);
                } else {
                    int alpha = (int) animation.getAnimatedValue();
                    mAlpha = 255;
                    mTextColor = Color.argb(255 - alpha, mTextColorR, mTextColorG, mTextColorB);
                }
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // The end of this fade closes the cycle: the resting label flips, and clearing
            // mIsAnimationStart is what lets startProgressAnimation run again.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 反转
                mIsInverse = !mIsInverse;
                // 动画完毕
                mIsAnimationStart = false;
                mLoadingRightNow = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // 延迟开始
        if (mIsInverse) {
            valueAnimator.setStartDelay(200);
        }
        valueAnimator.start();
    }

    public void startProgressAnimation() {
        // Ignored while a cycle runs; the flag is cleared only when setAlphaAni ends.
        if (mIsAnimationStart) {
            return;
        }
        // Resets to the full outline width, since an earlier cycle may have left a circle.
        mProgressWidth = getWidth() - mExcessPart;
        mIsSuccess = false;
        int start = 0;
        int end = 255;
        // Text alpha always ends at 0. From the first label, mAlpha falls from 255 to 0 and is the
        // text alpha. From the second, mAlpha rises from 0 to 255, fading the outline in, and the
        // text uses 255 minus it.
        if (!mIsInverse) {
            start = 255;
            end = 0;
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAlpha = (int) animation.getAnimatedValue();
                if (!mIsInverse) {
                    mTextColor = Color.argb(mAlpha, mTextColorR, mTextColorG, mTextColorB);
                }else {
                    mTextColor = Color.argb(255 - mAlpha, mTextColorR, mTextColorG, mTextColorB);
                }
                invalidate();
            }
        });
        valueAnimator.setDuration(400);
        // 字的显示和隐藏
        valueAnimator.start();
        mStatus = NORMAL;
        // 开始
        mIsAnimationStart = true;
        // 变成圆的动画
        ValueAnimator widthAni = new ValueAnimator();
        // The target is mProgressHeight, which is set on the first onDraw; before any draw it is
        // 0.
        widthAni =
            ValueAnimator.ofFloat(getWidth() - mExcessPart, mProgressHeight);
        widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressWidth = (float) animation.getAnimatedValue();
                // 重新画
                invalidate();
            }
        });
        widthAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 变为圆形
                mStatus = BE_CIRCLE;
            }

            // Loading starts only after the shrink finishes, so the ring appears inside the
            // finished circle.
            @Override
            public void onAnimationEnd(Animator animation) {
                startLoading(false);
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationLoading();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ValueAnimator strokeWidthAni = new ValueAnimator();
        // 描边宽度变化
        strokeWidthAni = ValueAnimator.ofFloat(mStrokeWidthStart, mStrokeWidthEnd);
        strokeWidthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStrokeWidth = (float) animation.getAnimatedValue();
                mPaint.setStrokeWidth(mStrokeWidth);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Width and stroke change together over 200 ms, starting 200 ms into the 400 ms text fade.
        animatorSet.play(strokeWidthAni).with(widthAni);
        animatorSet.setDuration(200);
        // 延迟开始
        animatorSet.setStartDelay(200);
        animatorSet.start();
    }

    /**
     * 开始加载
     */
    public void startLoading(boolean rightNow) {
        // 已在加载时不重复启动
        if (mStatus == LOADING) {
            return;
        }
        // 立马加载
        mLoadingRightNow = rightNow;
        // The direct path skips the shrink, so it applies what that animation would leave: loading
        // stroke width, opaque paint and hidden text. It also marks a cycle started so that
        // setSuccess accepts it.
        if (rightNow) {
            mStrokeWidth = mStrokeWidthEnd;
            // 不透明
            mAlpha = 255;
            mPaint.setAlpha(mAlpha);
            // 字也透明
            mTextColor = Color.argb(0, mTextColorR, mTextColorG, mTextColorB);
            mPaint.setStrokeWidth(mStrokeWidth);
            mIsAnimationStart = true;
            mIsSuccess = false;
        }
        // Both animators start and are then seeked, the trim children to 719 ms and the rotation
        // to 4078 ms, so the ring opens mid-motion.
        mAnimators[0].start();
        mAnimators[1].start();
        // 跳过动画开头的一段
        for (Animator animator : ((AnimatorSet) mAnimators[0]).getChildAnimations()) {
            ((ObjectAnimator) animator).setCurrentPlayTime(719);
        }
        ((ObjectAnimator) mAnimators[1]).setCurrentPlayTime(4078);
        // Set after the animators start; the LOADING guard above then blocks a second call while
        // the ring shows.
        mStatus = LOADING;
        // 重新画
        invalidate();

    }

    /**
     * 隐藏后延迟一会儿立即开始加载
     */
    public void startLoadingRightNow() {
        // 字也透明
        mTextColor = Color.argb(0, 255, 255, 255);
        // 全透明
        mAlpha = 0;
        // Text and outline hide at once; 350 ms later startLoading(true) makes the paint opaque
        // and draws the ring as a circle, without calling onAnimationLoading.
        mPaint.setAlpha(mAlpha);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading(true);
            }
        },350);
    }

    /**
     * Index 0 drives the arc trim and index 1 the rotation; drawRing cancels both once STOP's arc
     * closes.
     */
    protected Animator[] mAnimators;

    /**
     * The listener is dropped first, so no end callback fires. setSuccess(true) acts only during
     * loading, and the animators are cancelled right away.
     */
    public void stop() {
        mAnimationListener = null;
        setSuccess(true);
        for (Animator animator : mAnimators) {
            animator.cancel();
        }
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 1.5dp at density 3.0 is 4.5 +
     * 0.5, which gives 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setSuccess(boolean success) {
        // 只有正在加载时才能结束
        if (mIsAnimationStart && mStatus == LOADING) {
            mLoadingRightNow = false;
            mIsSuccess = success;
            // Failure flips mIsInverse here and setAlphaAni flips it back at the end, so the view
            // returns to the label it started from; success ends on the other label.
            if (!mIsSuccess) {
                mIsInverse = !mIsInverse;
            }
            mStatus = STOP;
        }
    }

    /**
     * 设置是否反转
     *
     * @param isInverse 是否反转
     */
    public void setInverse(boolean isInverse) {
        // Sets the resting state without animation; an inverse mAlpha of 0 reaches the paint in
        // onDraw, hiding the outline.
        mIsInverse = isInverse;
        if (mIsInverse) {
            mAlpha = 0;
            setText(mTexts[1]);
        } else {
            mAlpha = 255;
            mPaint.setAlpha(mAlpha);
            setText(mTexts[0]);
        }
    }

    public boolean getInverse() {
        return mIsInverse;
    }

    /**
     * Plain holder for the arc trim fractions, written through its setters by mAnimators[0] and
     * read each frame by getStartAngle and getSweepAngle.
     */
    static class RingPathTransform {
        public float mTrimPathStart;
        public float mTrimPathEnd;
        public float mTrimPathOffset;

        public void setTrimPathStart(float trimPathStart) {
            mTrimPathStart = trimPathStart;
        }

        public void setTrimPathEnd(float trimPathEnd) {
            mTrimPathEnd = trimPathEnd;
        }

        public void setTrimPathOffset(float trimPathOffset) {
            mTrimPathOffset = trimPathOffset;
        }
    }

    /**
     * Plain holder for the rotation in degrees, written by mAnimators[1] and read by drawRing and
     * drawRingOut.
     */
    static class RingRotation {
        float mRotation;

        public void setRotation(float rotation) {
            mRotation = rotation;
        }
    }

    /**
     * 设置字的颜色
     *
     * @param r red
     * @param g green
     * @param b blue
     */
    private void setTextColorRGB(int r, int g, int b) {
        mTextColorR = r;
        mTextColorG = g;
        mTextColorB = b;
    }

    /**
     * 设置显示的文本
     */
    public void setShowText(String[] texts) {
        // Needs at least two entries, index 0 for the resting label and index 1 for the loaded
        // one; setInverse shows the matching one at once.
        mTexts = texts;
        setInverse(mIsInverse);
        invalidate();
    }

    public void setStrokeWidthStart(Context context, float strokeWidthStart) {
        // Stored in pixels and used when the next stroke animation starts; the current paint width
        // is unchanged.
        mStrokeWidthStart = dip2px(context, strokeWidthStart);
    }

    public void setStrokeWidthEnd(Context context, float strokeWidthEnd) {
        mStrokeWidthEnd = dip2px(context, strokeWidthEnd);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    /**
     * onAnimationLoading fires when the shrink to a circle ends, and onAnimationEnd when the final
     * text fade ends and a new cycle can start.
     */
    public interface AnimationListener {
        void onAnimationLoading();

        void onAnimationEnd();
    }
}
