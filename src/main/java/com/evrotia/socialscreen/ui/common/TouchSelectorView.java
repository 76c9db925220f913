/*
 * An ImageView that, while selected, draws a translucent ring around its drawable, and animates a
 * scale factor when its selected state changes. setSelected stores the flag and starts a 200 ms
 * ValueAnimator from the current scale toward 1.25 (selected) or 1.0 (not selected), handing
 * updates to SelectorUpdateListener. onDraw reads the flag, the scale and a color picked from the
 * view's id, so ring width and radius follow the animated scale.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.heart.R;

public class TouchSelectorView extends ImageView{

    private Paint paint = new Paint();
    /**
     * Multiplies stroke width and ring radius. It starts at 1.0, and setSelected targets 1.25 when
     * selecting.
     */
    float scale = 1f;
    private boolean selected;

    public TouchSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TouchSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColor());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // The animation is skipped only when selecting while scale already equals 1.25.
        // Deselecting always animates back to 1.0, even from 1.0.
        if (!selected || scale != 1.25f) {
            ValueAnimator animator = ValueAnimator.ofFloat(scale, !selected ? 1.0f : 1.25f);
            animator.setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new SelectorUpdateListener(this));
            animator.start();
        }
        super.setSelected(selected);
    }

    public int getColor() {
        // Ids other than the three listed get the same color as the round id.
        return getId() == R.id.magic_touch_round ? Color.parseColor("#4C3bc2ba")
                : getId() == R.id.magic_touch_heart ? Color.parseColor("#4Cff7c7c")
                : getId() == R.id.magic_touch_star ? Color.parseColor("#4Cffde29")
                : Color.parseColor("#4C3bc2ba");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            paint.setColor(getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10 * scale);
            paint.setAntiAlias(true);
            canvas.save();
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getCircleRadius(), paint);
            canvas.restore();
        }
    }

    private float getCircleRadius() {
        // Needs a drawable with bounds set. At scale 1.25 the stroke is 12.5 wide and the radius
        // is bounds.right/2 + 6.25, so the ring's inner edge sits at bounds.right/2 from the
        // center.
        return getDrawable().getBounds().right / 2.0f + 10 * scale / 2.0f;
    }

}
