// Stand-in for the com.go.gl engine (not available): an Android Drawable that wraps another and can be drawn on a GLCanvas.
package com.go.gl.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Wraps an Android drawable and forwards bounds, state, alpha, color filter, intrinsic size and
 * opacity to it; when the wrapped drawable is null it answers as empty (size -1, translucent, not
 * stateful). It registers as the inner drawable's callback, so that drawable's invalidate and
 * schedule requests pass on as its own. getTexture creates its Texture lazily and keeps it until
 * clear.
 */
public abstract class GLDrawable extends Drawable implements Drawable.Callback {
    protected Drawable mDrawable;
    protected Texture mTexture;

    protected GLDrawable(Drawable drawable) {
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            setBounds(drawable.getBounds());
        }
    }

    /** The GL form of a drawable: GL drawables as they are, others wrapped by kind. */
    public static GLDrawable getDrawable(Drawable drawable) {
        if (drawable == null || drawable instanceof GLDrawable) {
            return (GLDrawable) drawable;
        }
        if (drawable instanceof BitmapDrawable) {
            return new BitmapGLDrawable((BitmapDrawable) drawable);
        }
        if (drawable instanceof NinePatchDrawable) {
            return new NinePatchGLDrawable((NinePatchDrawable) drawable);
        }
        if (drawable instanceof StateListDrawable) {
            return new StateListGLDrawable((StateListDrawable) drawable);
        }
        return new GLDrawable(drawable) {
        };
    }

    public static GLDrawable getDrawable(Resources res, int resId) {
        return getDrawable(res.getDrawable(resId));
    }

    /** Nothing is rasterised: the canvas only keeps state. */
    public void draw(GLCanvas canvas) {
        canvas.drawDrawable(this);
    }

    public Texture getTexture() {
        if (mTexture == null) {
            mTexture = new Texture();
        }
        return mTexture;
    }

    /** Frees the texture; the drawable can still be drawn and will make a new one. */
    public void clear() {
        if (mTexture != null) {
            mTexture.clear();
            mTexture = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDrawable != null) {
            mDrawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mDrawable != null && mDrawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return mDrawable != null && mDrawable.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(cf);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return mDrawable != null ? mDrawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
