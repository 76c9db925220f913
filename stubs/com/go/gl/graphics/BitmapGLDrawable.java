// Stand-in for the com.go.gl engine (not available): a GL drawable over a bitmap.
package com.go.gl.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapGLDrawable extends GLDrawable {
    private float[] mTexCoord = {0, 0, 1, 1};
    private int mWrapS;
    private int mWrapT;

    public BitmapGLDrawable(BitmapDrawable drawable) {
        super(drawable);
    }

    public BitmapGLDrawable(Resources res, Bitmap bitmap) {
        this(new BitmapDrawable(res, bitmap));
    }

    public Bitmap getBitmap() {
        return ((BitmapDrawable) mDrawable).getBitmap();
    }

    /** The part of the bitmap drawn: u0, v0, u1, v1. */
    public void setTexCoord(float[] texCoord) {
        mTexCoord = texCoord.clone();
        invalidateSelf();
    }

    public void setWrapMode(int wrapS, int wrapT) {
        mWrapS = wrapS;
        mWrapT = wrapT;
        invalidateSelf();
    }
}
