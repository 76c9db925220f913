/*
 * A PhotoView that is always square, with a circular crop guide on top. onDraw draws a translucent
 * dark ring outside the circle inscribed in the view and a white border on that circle.
 * getVisibleRectangleBitmap renders the same view into a bitmap with the overlay switched off.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrotia.heart.util.DisplayMetricsUtil;

import uk.co.senab.photoview.PhotoView;

public class CropAvatarView extends PhotoView{
    private Paint paint = new Paint();
    private float borderWidth = DisplayMetricsUtil.dipToPxWithInit(getContext(), 2.0F);
    private float outerWidth;
    private float lineWidth = DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F);

    public CropAvatarView(Context context) {
        super(context);
        initPaint();
    }

    public CropAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CropAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the width, used as the dark ring's stroke width. It is updated on every layout so
        // it follows size changes.
        outerWidth = getWidth() / 2;
    }

    private boolean drawOverlay = true;

    // Renders the view without the crop overlay
    @Override
    public Bitmap getVisibleRectangleBitmap() {
        drawOverlay = false;
        // RGB_565 has no alpha channel, so the captured image is fully opaque.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Detaches the bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        // The overlay is switched back on only after the synchronous draw, so normal drawing on
        // screen keeps the crop guide.
        drawOverlay = true;
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawOverlay) {

            paint.setColor(0x7f000000);
            paint.setStrokeWidth(outerWidth);
            // The stroke is centred on radius w/2 + outer/2, so it covers w/2 to w from the
            // centre. For w=800 that is 400 to 800, which reaches past the corners at about 566.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 + outerWidth / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(borderWidth);
            // Inset by half the stroke so the border lies inside the circle. For w=800 and a 6 px
            // border the radius is 397, so it covers 394 to 400.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - borderWidth / 2, paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height is taken from the width spec and the height spec is ignored, so the view is
        // always square.
        setMeasuredDimension(widthSize, widthSize);
    }
}
