/*
 * Draws a background drawable as a strip over the scroll view's content, pinned to the top of the
 * visible area. The drawable comes from the first styled attribute or, if that is missing, from a
 * default resource. It is rasterized once into a cached bitmap. Scroll changes record the vertical
 * offset that each draw uses.
 */
package com.evrotia.golauncher.setting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evrotia.golauncher.utils.DrawableUtils;
import com.evrotia.socialscreen.R;

public class TranslucentScrollView extends ScrollView {

    private Drawable scrollBackground;
    private int scrollY;
    private Bitmap cachedBitmap;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The drawable is read by index 0, so it depends on the attribute's position within the
        // styleable array rather than on its name.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TranslucentScrollView);
        scrollBackground = a.getDrawable(0);
        a.recycle();

        if (scrollBackground == null) {
            scrollBackground = context.getResources().getDrawable(R.drawable.translucent_scroll_bg);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (scrollBackground != null) {
            int scrollBarHeight = scrollBackground.getIntrinsicHeight();
            // The bitmap is built on the first draw with the width at that time. It is rebuilt
            // only when it is missing or recycled, not when the view is resized.
            if (cachedBitmap == null || cachedBitmap.isRecycled())  {
                cachedBitmap = DrawableUtils.drawableToBitmap(scrollBackground, getWidth(), scrollBarHeight);
            }
            // Draw the shadow over the content, at the current scroll offset
            canvas.drawBitmap(cachedBitmap, 0, scrollY,null);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // This keeps the new vertical offset for the next dispatchDraw.
        scrollY = t;
    }
}
