// Stand-in for the com.go.gl engine (not available): a GL drawable over a nine-patch.
package com.go.gl.graphics;

import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public class NinePatchGLDrawable extends GLDrawable {

    public NinePatchGLDrawable(NinePatchDrawable drawable) {
        super(drawable);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return mDrawable.getPadding(padding);
    }
}
