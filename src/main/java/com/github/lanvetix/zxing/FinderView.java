/*
 * Custom view that draws a barcode-scanning overlay over the rectangle supplied by
 * CameraManager.getFramingRect. Each onDraw darkens everything outside that rectangle, draws four
 * corner bitmaps at its corners, and moves a scan-line bitmap down 8 pixels per frame. It then
 * schedules another redraw of only the rectangle, so the line keeps moving. Nothing is drawn until
 * setCameraManager has been called and the manager returns a non-null rectangle.
 */
package com.github.lanvetix.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.lanvetix.res.ScanResourceIds;
import com.github.lanvetix.zxing.camera.CameraManager;

/**
 * 扫描取景框视图：绘制扫描区域外的遮罩、四个边角和上下移动的扫描线。
 * */
public final class FinderView extends View {

    /**
     * Pixel inset of each corner bitmap from the frame edge; it is 0 after dp2px(context, 0).
     */
    private int cornerOffset;
    /**
     * Static, so each new FinderView recomputes it and the value is shared by all instances.
     */
    private static int laserInset;
    private static int laserThickness;

    /**
     * Frame bottom saved on the first laser frame and used as the wrap limit afterwards.
     */
    private int frameBottom;
    private int laserY;
    /**
     * True until drawLaser first runs; that run resets the line to the top of the frame.
     */
    private boolean firstFrame = true;
    private Paint paint;
    private Bitmap cornerTopLeft;
    private Bitmap cornerTopRight;
    private Bitmap cornerBottomLeft;
    private Bitmap cornerBottomRight;
    private Bitmap laserBitmap;
    private final int maskColor;
    private CameraManager cameraManager;

    /**
     * Converts the size constants from dp to pixels and decodes every bitmap once, so onDraw only
     * draws.
     */
    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerOffset = dp2px(context,0);
        laserInset = dp2px(context,20);
        laserThickness = dp2px(context,3);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = 0xaa252525;
        // 边角线 Bitmap 资源
        cornerTopLeft = BitmapFactory.decodeResource(resources, ScanResourceIds.scan_corner_top_left);
        cornerTopRight = BitmapFactory.decodeResource(resources, ScanResourceIds.scan_corner_top_right);
        cornerBottomLeft = BitmapFactory.decodeResource(resources, ScanResourceIds.scan_corner_bottom_left);
        cornerBottomRight = BitmapFactory.decodeResource(resources, ScanResourceIds.scan_corner_bottom_right);
        // 扫描线条 Bitmap 资源
        laserBitmap = ((BitmapDrawable) getResources().getDrawable(ScanResourceIds.scan_laser)).getBitmap();
    }

    /**
     * 设置提供扫描区域的 Camera 管理实例
     * */
    public void setCameraManager(CameraManager manager){
        this.cameraManager = manager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null manager means setCameraManager has not run yet, so the draw is skipped without
        // scheduling another one.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) return;
        // 绘制 "扫描区域" 以为的矩型遮罩层
        drawMask(canvas,frame);
        // 绘制 4 个边角线 corners
        drawCorners(canvas,frame);
        // 绘制 "指示线条"，实现视觉上的扫描效果
        drawLaser(canvas,frame);
        // Request another update at the animation interval, but don't repaint
        // the entire viewfinder mask.
        this.postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
    }

    private void drawLaser(Canvas canvas,Rect frame){
        if (firstFrame) {
            firstFrame = false;
            laserY = frame.top;
            frameBottom = frame.bottom;
        }
        laserY += 8;
        if (laserY >= frameBottom) {
            laserY = frame.top;
        }
        Rect lineRect = new Rect();
        lineRect.left = frame.left + laserInset;
        lineRect.right = frame.right - laserInset;
        lineRect.top = laserY;
        lineRect.bottom = laserY + laserThickness;
        // The bitmap is stretched into lineRect: the frame width minus laserInset on each side,
        // and laserThickness high.
        canvas.drawBitmap(laserBitmap, null, lineRect, paint);
    }

    /**
     * Paints four rectangles that tile the canvas around the frame. The left and right panels and
     * the start of the bottom panel use frame.bottom + 1, and the right panel starts at
     * frame.right + 1, so the frame's last row and column stay unmasked.
     */
    private void drawMask(Canvas canvas,Rect frame){
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(maskColor);
        // Draw panel top.
        canvas.drawRect(0, 0, width, frame.top, paint);
        // Draw panel left.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // Draw panel right.
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        // Draw panel bottom.
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    }

    /**
     * Setting the colour to white and the alpha to 0xFF resets the paint left with maskColor by
     * drawMask. Right-hand and bottom bitmaps are shifted by their own width or height so they
     * stay inside the frame. The bottom pair is moved down 2 px.
     */
    private void drawCorners(Canvas canvas,Rect frame){
        // draw corners
        paint.setColor(Color.WHITE);
        paint.setAlpha(0xFF);
        canvas.drawBitmap(cornerTopLeft, frame.left + cornerOffset, frame.top + cornerOffset, paint);
        canvas.drawBitmap(cornerTopRight, frame.right - cornerOffset - cornerTopRight.getWidth(), frame.top + cornerOffset, paint);
        canvas.drawBitmap(cornerBottomLeft, frame.left + cornerOffset, frame.bottom - cornerOffset - cornerBottomLeft.getHeight() + 2, paint);
        canvas.drawBitmap(cornerBottomRight, frame.right - cornerOffset - cornerBottomRight.getWidth(), frame.bottom - cornerOffset - cornerBottomRight.getHeight() + 2, paint);
    }

    /**
     * Adds 0.5 before truncating, so the result rounds to nearest. With density 1.5, 3 dp gives
     * 4.5 + 0.5 = 5 px.
     */
    public int dp2px(Context ctx,float dipValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
