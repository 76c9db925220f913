/*
 * Computes and caches the scan rectangle: 5/8 of each screen dimension, clamped, and centred on
 * the screen. The result is null until both camera and screenResolution are set; after that the
 * first computed Rect is reused.
 */
package com.github.lanvetix.zxing.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

/**
 * {@link android.hardware.Camera} 控制类。实现扫描区域的处理。
 *
 * */
public final class CameraManager {

    private static final String logTag = CameraManager.class.getSimpleName();

    private Point screenResolution;
    private Rect framingRect;
    private Camera camera;

    public CameraManager() {
    }

    /**
     * 实现扫描区域的控制
     * */
    public synchronized Rect getFramingRect() {
        // The result is cached, so later changes to screenResolution do not change the rectangle.
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {// 太早调用
                return null;
            }
            int width = clampDimension(screenResolution.x, 240, 1200);
            int height = clampDimension(screenResolution.y, 240, 675);
            // 中心放置
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            // For a 1920x1080 screen, width 1200 and height 675 give left 360 and top 202, so the
            // result is Rect(360, 202, 1560, 877).
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(logTag, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * For 1080 with bounds [240, 675], 1080*5/8 = 675, which stays 675; 300 would give 187, which
     * is raised to 240.
     */
    private static int clampDimension(int dimension, int min, int max) {
        // 取屏幕 5/8 的尺寸做扫描区域，并限制在 [min, max] 之间
        int ret = dimension * 5 / 8;
        if (ret < min) {
            ret = min;
        } else if(ret > max){
            ret = max;
        }
        return ret;
    }

}
