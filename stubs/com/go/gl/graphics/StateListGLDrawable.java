// Stand-in for the com.go.gl engine (not available): a GL drawable over a state list; shows the current state's drawable.
package com.go.gl.graphics;

import android.graphics.drawable.StateListDrawable;

public class StateListGLDrawable extends GLDrawable {

    public StateListGLDrawable(StateListDrawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(GLCanvas canvas) {
        canvas.drawDrawable(mDrawable.getCurrent());
    }
}
