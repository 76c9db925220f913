// Stand-in for the com.go.gl engine (not available): GL view showing one drawable with Android's scale types.
package com.go.gl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLView;

import java.io.InputStream;

public class GLImageView extends GLView {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.scaleType};

    /** Same order as android:scaleType's values. */
    public enum ScaleType {
        MATRIX, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    private Drawable mDrawable;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mClearForUpdate = true;

    public GLImageView(Context context) {
        super(context);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
            Drawable d = a.getDrawable(0);
            if (d != null) {
                setImageDrawable(GLDrawable.getDrawable(d));
            }
            int type = a.getInt(1, -1);
            if (type >= 0) {
                mScaleType = ScaleType.values()[type];
            }
            a.recycle();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable == mDrawable) {
            return;
        }
        if (mDrawable != null) {
            mDrawable.setCallback(null);
            if (mClearForUpdate && mDrawable instanceof GLDrawable) {
                ((GLDrawable) mDrawable).clear();
            }
        }
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        requestLayout();
        invalidate();
    }

    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : GLDrawable.getDrawable(getResources(), resId));
    }

    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : GLDrawable.getDrawable(new BitmapDrawable(getResources(), bm)));
    }

    public void setImageURI(Uri uri) {
        Drawable d = null;
        if (uri != null) {
            try {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                try {
                    d = Drawable.createFromStream(in, null);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                d = Drawable.createFromPath(uri.getPath());
            }
        }
        setImageDrawable(d == null ? null : GLDrawable.getDrawable(d));
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType != null && scaleType != mScaleType) {
            mScaleType = scaleType;
            invalidate();
        }
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    /** Whether a replaced GL drawable gets cleared. */
    public void setIsClearForUpdate(boolean clear) {
        mClearForUpdate = clear;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicWidth());
        int h = mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicHeight());
        w = Math.max(w + mPaddingLeft + mPaddingRight, getSuggestedMinimumWidth());
        h = Math.max(h + mPaddingTop + mPaddingBottom, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        Drawable d = mDrawable;
        if (d == null) {
            return;
        }
        int vw = mWidth - mPaddingLeft - mPaddingRight;
        int vh = mHeight - mPaddingTop - mPaddingBottom;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0 || mScaleType == ScaleType.FIT_XY) {
            d.setBounds(mPaddingLeft, mPaddingTop, mPaddingLeft + vw, mPaddingTop + vh);
        } else {
            float sx = vw / (float) dw;
            float sy = vh / (float) dh;
            float s;
            switch (mScaleType) {
                case MATRIX:
                case CENTER:
                    s = 1;
                    break;
                case CENTER_CROP:
                    s = Math.max(sx, sy);
                    break;
                case CENTER_INSIDE:
                    s = Math.min(1, Math.min(sx, sy));
                    break;
                default:
                    s = Math.min(sx, sy);
            }
            int w = Math.round(dw * s);
            int h = Math.round(dh * s);
            int x = mScaleType == ScaleType.MATRIX || mScaleType == ScaleType.FIT_START ? 0
                    : mScaleType == ScaleType.FIT_END ? vw - w : (vw - w) / 2;
            int y = mScaleType == ScaleType.MATRIX || mScaleType == ScaleType.FIT_START ? 0
                    : mScaleType == ScaleType.FIT_END ? vh - h : (vh - h) / 2;
            d.setBounds(mPaddingLeft + x, mPaddingTop + y, mPaddingLeft + x + w, mPaddingTop + y + h);
        }
        if (d instanceof GLDrawable) {
            ((GLDrawable) d).draw(canvas);
        } else {
            canvas.drawDrawable(d);
        }
    }
}
