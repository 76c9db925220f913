// Stand-in for the com.go.gl engine (not available): a GL group whose children would be shown blurred; keeps the radius, draws them plainly.
package com.go.gl.graphics.ext.filter;

import android.content.Context;

import com.go.gl.view.GLFrameLayout;

public class BlurView extends GLFrameLayout {
    private float mBlurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public void setBlurRadiusInDP(float radius) {
        mBlurRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }
}
