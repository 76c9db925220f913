package com.evrotia.heart.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 视图截图
 */
public class BitmapUtils {

    /**
     * Draws the view scaled into a width x height bitmap; null when the view has no size yet.
     */
    public static Bitmap captureView(View view, int width, int height) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
}
