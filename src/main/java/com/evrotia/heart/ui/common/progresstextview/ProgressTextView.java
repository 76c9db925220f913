/*
 * Draws an outline around a TextView's label and, driven by a status field, morphs it between a
 * pill, a shrinking circle, an open arc and a spinning ring while fading the label between two
 * texts. startProgressAnimation runs the pill-to-arc morph and then calls startLoading, which
 * starts the ring animators and sets LOADING. setSuccess or stop then moves the status to STOP,
 * after which drawRing steps through ARC_ROTATE to either ARC_OUT, or ARC_BE_CIRCLE and
 * BE_ROUND_RECT. The animators, their listeners and onDraw all share the width, angle, alpha and
 * stroke fields, and the status decides which of them onDraw reads. setAlphaAni ends each cycle by
 * flipping mIsInverse, which selects the label and the exit path of the next cycle.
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

public class ProgressTextView extends TextView {
    /**
     * Reused by every draw so no rectangle is allocated per frame; mOval also keeps the last ring
     * bounds, which drawRingOut draws with because it does not recompute them.
     */
    private RectF mRect = new RectF();
    private RectF mOval = new RectF();
    Paint mPaint = new Paint();
    /**
     * Pill-state stroke width; startProgressAnimation animates from it to mStrokeWidthEnd, and the
     * inverse exit animates back.
     */
    private float mStrokeWidthStart;
    float mStrokeWidth;
    private float mStrokeWidthEnd;

    /**
     * Outline width in pixels; 0 makes onDraw take it again from the view width, and when it
     * equals mProgressHeight the rounded rect is a circle.
     */
    float mProgressWidth;
    private float mProgressHeight;
    /**
     * Inset, half on each side, that keeps the stroke inside the view; init replaces the 18 with
     * 4dp.
     */
    private float mExcessPart = 18f;

    /**
     * Outline alpha from 0 to 255; onDraw applies it to the paint only in some states, so changing
     * it alone does not always change the outline.
     */
    int mAlpha = 0xff;
    /**
     * Selects the label and the direction of each morph; setAlphaAni flips it when a cycle ends,
     * and a failed setSuccess flips it early.
     */
    boolean mIsInverse;
    private boolean mIsSuccess;
    /**
     * Makes onDraw force the outline into a circle, because startLoadingRightNow skips the width
     * animation that would otherwise shrink it.
     */
    boolean mLoadingRightNow;
    AnimationListener mAnimationListener;
	/**
	 * Keeps startProgressAnimation from restarting and gates setSuccess; setAlphaAni clears it
	 * when a cycle ends.
	 */
	boolean mIsAnimationStart;


    /**
     * Arc angles in degrees, used only in BE_ARC and ARC_BE_CIRCLE; the ring states take their
     * angles from the trim-path holder instead.
     */
    float mStartAngle;
    float mSweepAngle;

    /**
     * Index 0 is later cast to AnimatorSet and indexes 1 and 2 to ObjectAnimator, so init must
     * keep this order and these types.
     */
    protected Animator[] mAnimators;

    private static final long DURATION = 200;
    private static final long ROTATION_DURATION = 1000;

    /**
     * States in the order a cycle visits them: NORMAL pill, BE_CIRCLE while the width shrinks,
     * BE_ARC while the arc opens, LOADING spinning, STOP waiting for a 270-degree arc.
     */
    private static final int NORMAL = 0;
    private static final int BE_CIRCLE = 1;
    private static final int BE_ARC = 2;
    private static final int LOADING = 3;
    private static final int STOP = 4;
    int mStatus;

    /**
     * Label color; animations change only its alpha, the RGB parts come from the three fields
     * below.
     */
    int mTextColor;
    int mTextColorR = 0xff;
    int mTextColorG = 0xff;
    int mTextColorB = 0xff;
    /**
     * Geometry holders read by getStartAngle, getSweepAngle and the ring drawing; init hands them
     * to the animator factory.
     */
    private RingPathTransform mRingPathTransform = new RingPathTransform();
    private RingRotation mRingRotation = new RingRotation();

    /**
     * Exit states after STOP: ARC_ROTATE turns the arc to a fixed position, then ARC_OUT fades it
     * or ARC_BE_CIRCLE closes it into BE_ROUND_RECT.
     */
    private static final int ARC_ROTATE = 5;
    private static final int ARC_OUT = 6;
    private static final int ARC_BE_CIRCLE = 7;
    private static final int BE_ROUND_RECT = 8;

    /**
     * Index 0 is the default label, index 1 the one shown after a successful non-inverse cycle; at
     * least two entries are required.
     */
    private String[] mTexts = new String[] {"Follow", "Following"};

    public ProgressTextView(Context context) {
        super(context);
        init(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // dip2px rounds to whole pixels, so 1.5dp at density 2 gives 3 px and at density 3 gives 5
        // px.
        mStrokeWidthStart = mStrokeWidth = dip2px(context, 1.5f);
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

        mAnimators = new Animator[]{
                ProgressTextViewAnimators.createIndeterminate(mRingPathTransform),
                ProgressTextViewAnimators.createIndeterminateRotation(mRingRotation, 0, 360f* 2),
                ProgressTextViewAnimators.createIndeterminateRotation(mRingRotation, 1000, 360f)
        };

        this.setTextColor(mTextColor);
        setText(mTexts[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth is 0 before layout, so the size is taken lazily at the first draw; for a 100x40
        // px view at density 2 the inset is 8 and the outline 92x32.
        if(mProgressWidth == 0) {
            mProgressWidth = getWidth() - mExcessPart;
            mProgressHeight = getHeight() - mExcessPart;
        }

        // Once width equals height the check no longer triggers, so the width is forced only once
        // per change.
        if(mLoadingRightNow && mProgressWidth != mProgressHeight) mProgressWidth = mProgressHeight;

        this.setTextColor(mTextColor);
        // Outside these cases the paint keeps whatever alpha it last had, which is how the
        // non-inverse pill stays opaque.
        if((mIsInverse && mStatus != LOADING && mStatus != STOP && mStatus != ARC_ROTATE && mStatus != ARC_BE_CIRCLE) || mStatus == BE_ROUND_RECT) mPaint.setAlpha(mAlpha);

        // A corner radius of half the height makes a pill; for 92x32 that is 16, and once the
        // width shrinks to 32 the same call draws a circle.
        if(mStatus ==  BE_CIRCLE || mStatus == NORMAL || mStatus == BE_ROUND_RECT) {
            float start = (getWidth() - mProgressWidth) / 2f;
            mRect.set(start, mExcessPart / 2, mProgressWidth + start, mProgressHeight + mExcessPart / 2);
            canvas.drawRoundRect(mRect, mProgressHeight / 2, mProgressHeight / 2, mPaint);
        } else if(mStatus == BE_ARC || mStatus == ARC_BE_CIRCLE) {
            float start = (getWidth() - mProgressWidth) / 2f;
            mOval.set(start, mExcessPart / 2, mProgressWidth + start, mProgressHeight + mExcessPart / 2);
            canvas.drawArc(mOval, mStartAngle, mSweepAngle, false, mPaint);
        } else if(mStatus == LOADING || mStatus == STOP || mStatus == ARC_ROTATE) {
            drawRing(canvas, mPaint);
            // Requesting another frame from inside onDraw keeps the ring moving, since the holder
            // setters never invalidate the view, and it lets drawRing poll for its STOP and
            // ARC_ROTATE transitions.
            invalidate();
        } else if(mStatus == ARC_OUT) {
            drawRingOut(canvas, mPaint);
        }
    }

    private void drawRingOut(Canvas canvas, Paint paint) {
        // Alpha is set here because onDraw skips it in ARC_OUT when not inverse; setAlphaAni
        // lowers mAlpha from 255 to 0, so the ring fades.
        paint.setAlpha(mAlpha);

        final float startAngle = getStartAngle();
        final float sweepAngle = getSweepAngle();

        int saveCount = canvas.save();

        canvas.rotate(mRingRotation.mRotation, getWidth() / 2.0f, getHeight() / 2.0f);

        canvas.drawArc(mOval, startAngle, sweepAngle, false, paint);

        canvas.restoreToCount(saveCount);
    }

    /**
     * Trim values are fractions of a turn, so a start of 0.0 and an end of 0.75 give a 270-degree
     * sweep.
     */
    private float getSweepAngle() {
        return (mRingPathTransform.mTrimPathEnd - mRingPathTransform.mTrimPathStart) * 360f;
    }

    /**
     * Canvas angle 0 points right, so 90 is subtracted to put fraction 0 at the top; an offset of
     * 0.25 with a start of 0.1 gives 36 degrees.
     */
    private float getStartAngle() {
        return (mRingPathTransform.mTrimPathOffset + mRingPathTransform.mTrimPathStart) * 360f - 90f ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
    }

    private void drawRing(Canvas canvas, Paint paint) {
        final float startAngle = getStartAngle();
        final float sweepAngle = getSweepAngle();

        int saveCount = canvas.save();

        canvas.rotate(mRingRotation.mRotation, getWidth() / 2.0f, getHeight() / 2.0f);
            
        float start = (getWidth() - mProgressWidth) / 2f;
        mOval.set(start, mExcessPart / 2, mProgressWidth + start, mProgressHeight + mExcessPart / 2);
        canvas.drawArc(mOval, startAngle, sweepAngle, false, paint);

        canvas.restoreToCount(saveCount);
        // STOP waits until the arc is longer than 269 degrees, the 270-degree length both exit
        // paths start from.
        if(mStatus == STOP) {
            if(sweepAngle > 269 ) {
                mAnimators[0].cancel();
                // Elapsed fraction of the rotation; at 40 percent, dub is 0.4 and mAnimators[2] is
                // placed at (long)(0.4 * 1000) * 2 = 800 ms.
                double dub = ((double)((ObjectAnimator)mAnimators[1]).getCurrentPlayTime() / mAnimators[1].getDuration());
                mAnimators[1].cancel();

                mAnimators[2].start();
                ((ObjectAnimator)mAnimators[2]).setCurrentPlayTime((long)(dub * ROTATION_DURATION) * 2);
                mStatus = ARC_ROTATE;
            }
        } else if(mStatus == ARC_ROTATE) {
            // The drawn start is rotation plus startAngle; this 6-degree window around 225 minus a
            // full turn catches the frame despite per-frame jumps, and the snap below makes it
            // exactly 225, matching mStartAngle in the closing branch.
            if(mRingRotation.mRotation + startAngle - 360 >= -138 && mRingRotation.mRotation + startAngle - 360 <= -132) {
                mRingRotation.mRotation = 225 - startAngle;
                mAnimators[2].cancel();

                // A non-inverse exit shows the second label and fades the ring out; an inverse one
                // closes the arc back into the pill with the first label.
                if(!mIsInverse) {
                    setText(mTexts[1]);
                    mStatus = ARC_OUT;
                    setAlphaAni();
                } else {
                    mStatus = ARC_BE_CIRCLE;
                    mStartAngle = 225;
                    mSweepAngle = 270;

                    setText(mTexts[0]);
                    ValueAnimator arcToBgAni = new ValueAnimator();
                    // The sweep formula keeps the gap centred: 225 gives 270 degrees, 202.5 gives
                    // 315, and 180 gives a full 360 circle.
                    arcToBgAni = ValueAnimator.ofFloat(225, 180);
                    arcToBgAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mStartAngle = (float)animation.getAnimatedValue();
                            mSweepAngle = 360 - ((mStartAngle - 180) * 2);
                            invalidate();
                        }
                    });
                    arcToBgAni.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // BE_ROUND_RECT makes onDraw apply mAlpha again while the pill widens.
                            mStatus = BE_ROUND_RECT;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    arcToBgAni.setDuration(DURATION);
                    arcToBgAni.start();

                    ValueAnimator strokeWidthAni = new ValueAnimator();
                    strokeWidthAni = ValueAnimator.ofFloat(mStrokeWidthEnd, mStrokeWidthStart);
                    strokeWidthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            mStrokeWidth = (float)valueAnimator.getAnimatedValue();
                            mPaint.setStrokeWidth(mStrokeWidth);
                        }
                    });

                    new ValueAnimator();
                    // Widens the circle back to full pill width, the reverse of the shrink in
                    // startProgressAnimation.
                    ValueAnimator progressWidthAni = ValueAnimator.ofFloat(mProgressHeight, getWidth() - mExcessPart);
                    progressWidthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mProgressWidth = (float)animation.getAnimatedValue();
                            invalidate();
                        }
                    });

                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(strokeWidthAni).with(progressWidthAni);
                    animSet.setDuration(DURATION);
                    // The 200 ms delay starts the widening when the arc has finished closing.
                    animSet.setStartDelay(DURATION);
                    animSet.start();

                    setAlphaAni();

                }
            }
        }
    }

    /**
     * Fades over 400 ms and ends the whole cycle; its end handler resets the flags that
     * startProgressAnimation and startLoading set.
     */
    private void setAlphaAni() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofInt(255, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Non-inverse: the ring alpha falls with the animated value while the label rises
                // from 0 to 255. Inverse: the outline is held opaque and only the label fades in.
                if (!mIsInverse) {
                    mAlpha = (int) animation.getAnimatedValue();
                    mTextColor = Color.argb(255 - mAlpha, mTextColorR, mTextColorG, mTextColorB);
                } else {
                    int curAlpha = (int) animation.getAnimatedValue();
                    mAlpha = 255;
                    mTextColor = Color.argb(255 - curAlpha, mTextColorR, mTextColorG, mTextColorB);
                }

                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping here makes the next cycle run the opposite direction and show the other
                // label.
                mIsInverse = !mIsInverse;
				mIsAnimationStart = false;
                mLoadingRightNow = false;
                if(mAnimationListener != null) {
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
        // In inverse mode the fade waits 200 ms so the label appears while the pill widens.
        if(mIsInverse) {
            valueAnimator.setStartDelay(DURATION);
        }
        valueAnimator.setDuration(2 * DURATION);
        valueAnimator.start();
    }

	public void startProgressAnimation() {
        // mIsAnimationStart stays set until setAlphaAni ends, so calls during a running cycle are
        // ignored.
        if(mIsAnimationStart) return;
        
        // Restarts from full pill width, e.g. 92 px for a 100 px view with an 8 px inset.
        mProgressWidth = getWidth() - mExcessPart;

        mIsSuccess = false;

        int beginAlpha = 0;
        int endAlpha = 255;

        if (!mIsInverse) {
            beginAlpha = 255;
            endAlpha = 0;
        }

        ValueAnimator alphaAni = new ValueAnimator();
        alphaAni = ValueAnimator.ofInt(beginAlpha, endAlpha);
        alphaAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Either way the label goes from opaque to transparent over 400 ms; in inverse
                // mode onDraw also applies the rising mAlpha to the outline, so the hidden pill
                // fades in.
                mAlpha = (int) animation.getAnimatedValue();
                if (!mIsInverse) {
                    mTextColor = Color.argb(mAlpha, mTextColorR, mTextColorG, mTextColorB);
                } else {
                    mTextColor = Color.argb(255 - mAlpha, mTextColorR, mTextColorG, mTextColorB);
                }
                invalidate();
            }
        });


        alphaAni.setDuration(2 * DURATION);

        alphaAni.start();
        mStatus = NORMAL;
		mIsAnimationStart = true;

        ValueAnimator progressWidthAni = new ValueAnimator();
        // Shrinks to the height to form a circle; mProgressHeight comes from an earlier onDraw, so
        // before the first draw it is 0.
        progressWidthAni = ValueAnimator.ofFloat(getWidth() - mExcessPart, mProgressHeight);
        progressWidthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressWidth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressWidthAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // BE_CIRCLE is set only when the 200 ms start delay has passed.
                mStatus = BE_CIRCLE;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus = BE_ARC;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ValueAnimator strokeWidthAni = new ValueAnimator();
        strokeWidthAni = ValueAnimator.ofFloat(mStrokeWidthStart, mStrokeWidthEnd);
        strokeWidthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mStrokeWidth = (float)valueAnimator.getAnimatedValue();
                mPaint.setStrokeWidth(mStrokeWidth);
            }
        });

        new ValueAnimator();
        // Start angle 0 to 45 gives sweep 360 to 270, opening a 90-degree gap centred on angle 0,
        // the right side.
        ValueAnimator arcValue = ValueAnimator.ofFloat(0, 45);
        arcValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();

                mSweepAngle = 360 - (mStartAngle * 2);
                invalidate();
            }
        });
        // The 400 ms delay is the 200 ms delay plus 200 ms duration of the width set, so the arc
        // opens after the circle forms.
        arcValue.setStartDelay(2 * DURATION);
        arcValue.setDuration(DURATION);
        arcValue.start();
        arcValue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startLoading(false);
                if(mAnimationListener != null) {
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

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(strokeWidthAni).with(progressWidthAni);
        animSet.setDuration(DURATION);
        animSet.setStartDelay(DURATION);
        animSet.start();
    }

    public void startLoading(boolean isRightNow) {

        // A second call while loading would restart the animators, so it is ignored.
        if(mStatus == LOADING)
            return;

        mLoadingRightNow = isRightNow;

        // Entering directly sets the end state of the morph: full end stroke, opaque ring, hidden
        // label and the started flag that setSuccess requires.
        if(isRightNow) {
            mStrokeWidth = mStrokeWidthEnd;
            mAlpha = 0xff;
            mPaint.setAlpha(mAlpha);
            mTextColor = Color.argb(0, mTextColorR, mTextColorG, mTextColorB);
            mPaint.setStrokeWidth(mStrokeWidth);
			mIsAnimationStart = true;
            mIsSuccess = false;
        }

        // The animators must be running before setCurrentPlayTime is applied below.
        mAnimators[0].start();
        mAnimators[1].start();
        // jump the ring animators forward to a fixed point in their cycle
        for(Animator animator : ((AnimatorSet) mAnimators[0]).getChildAnimations()) {
            ((ObjectAnimator)animator).setCurrentPlayTime(719);
        }
        ((ObjectAnimator) mAnimators[1]).setCurrentPlayTime(4078);

        mStatus = LOADING;
        invalidate();
    }

    public void startLoadingRightNow() {
        // Hides label and outline at once, then starts loading after 350 ms without the morph
        // animation.
        mTextColor = Color.argb(0, 0xff, 0xff, 0xff);
        mAlpha = 0;
        mPaint.setAlpha(mAlpha);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading(true);
            }
        }, 350);
    }


    public void stop() {
        // setSuccess runs first, while the status is still LOADING, so the STOP state is set
        // before the animators are cancelled.
        setSuccess(true);
        for(Animator animator : mAnimators) {
            animator.cancel();
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 1.5dp at density 2.625 gives
        // 4.4375, hence 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setSuccess(boolean success) {
        // Acts only on a started cycle in LOADING; a failure flips mIsInverse, so a non-inverse
        // view takes the closing exit, and setAlphaAni flips it back, leaving the first label.
        if(!mIsAnimationStart) return;
        if(mStatus == LOADING) {
            mLoadingRightNow = false;
            mIsSuccess = success;
            if(!success) {
                mIsInverse = !mIsInverse;
            }

            mStatus = STOP;
        }
    }

    public void setInverse(boolean isInverse) {
        this.mIsInverse = isInverse;
        // After a finished ARC_OUT exit this resets to the pill: width 0 makes onDraw measure
        // again, and the start stroke is restored.
        if(mStatus == ARC_OUT && !mIsAnimationStart) {
            mStatus = NORMAL;
            mProgressWidth = 0;
            mStrokeWidth = mStrokeWidthStart;
            mPaint.setStrokeWidth(mStrokeWidth);
        }
        if(isInverse) {
            // Inverse mode hides the outline, since onDraw applies mAlpha 0 to the paint in the
            // non-ring states.
            mAlpha = 0;
            this.setText(mTexts[1]);
        } else {
            mAlpha = 255;
            this.setText(mTexts[0]);
        }
    }

    public boolean getInverse() {
        return this.mIsInverse;
    }

    /**
     * Only stores the components; mTextColor is not recomputed until the next animation frame or
     * state change.
     */
    private void setTextColorRGB(int r, int g, int b) {
        this.mTextColorR = r;
        this.mTextColorG = g;
        this.mTextColorB = b;
    }

    public void setShowText(String[] texts) {
        this.mTexts = texts;
        // Reapplies the label for the current mode; the array must hold at least two entries.
        setInverse(mIsInverse);
        invalidate();
    }

    public void setStrokeWidthStart(Context context, float dpValue) {
        // Only stored; it takes effect with the next animation or reset that reads it.
        mStrokeWidthStart  = dip2px(context, dpValue);
    }

    public void setStrokeWidthEnd(Context context, float dpValue) {
        mStrokeWidthEnd = dip2px(context, dpValue);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    /**
     * onAnimationLoading fires when the morph reaches the spinning ring, onAnimationEnd when
     * setAlphaAni finishes a cycle.
     */
    public interface AnimationListener {
        public void onAnimationEnd();
        public void onAnimationLoading();
    }

    /**
     * Fractions of a full turn: start and end bound the visible arc and offset shifts both.
     */
    static class RingPathTransform {
        public float mTrimPathStart;
        public float mTrimPathEnd;
        public float mTrimPathOffset;

        public void setTrimPathStart(float start) {
            mTrimPathStart = start;
        }

        public void setTrimPathEnd(float end) {
            mTrimPathEnd = end;
        }

        public void setTrimPathOffset(float offset) {
            mTrimPathOffset = offset;
        }

    }

    static class RingRotation {
        /**
         * Degrees the ring canvas is turned about the view centre; ARC_ROTATE also overwrites it
         * directly to snap the arc.
         */
        float mRotation;

        public void setRotation(float rotation) {
            mRotation = rotation;
        }
    }

}
