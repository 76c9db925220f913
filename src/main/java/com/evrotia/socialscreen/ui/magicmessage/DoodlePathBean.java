package com.evrotia.socialscreen.ui.magicmessage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evrotia.heart.log.SupLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * doodle bean for update list
 *
 */
public class DoodlePathBean implements Serializable {

    /**
     * list contain all doodle dot
     */
    private List<DoodleDotBean> mDotList = new ArrayList<DoodleDotBean>();

    /**
     * doodle color
     */
    private int mColor;

    /**
     * has draw some doodle dot
     */
    private boolean mHasDraw = false;

    /**
     * doodle route path
     */
    private static Path sPath = new Path();

    /**
     * create a new path with color
     *
     * @param color
     *            doodle color
     */
    public DoodlePathBean(int color) {
        mColor = color;
    }

    /**
     * add a dot to the path
     *
     * @param dot
     *            a x,y coordinates
     */
    public void addDot(DoodleDotBean dot) {
        mDotList.add(dot);
    }

    /**
     * get last dot stay live time
     *
     * @return when time is zero, means not has dot
     */
    public long getLastTime() {
        // Returns 0 for an empty path, the same value as a dot made at the clock start. The last
        // dot is the newest because dots are only appended.
        return mDotList.isEmpty() ? 0 : mDotList.get(mDotList.size() - 1)
                .getTime();
    }

    /**
     * draw the path on the canvas
     *
     * @param canvas
     *            doodle will be draw here
     * @param width
     *            canvas's width
     * @param height
     *            canvas's height
     * @param paint
     *            for draw the doodle
     * @param fading
     *            whether to draw only the dots whose time has come
     * @return has draw dot
     */
    public boolean onDraw(Canvas canvas, int width, int height, Paint paint,
            boolean fading) {
        // sPath is static and shared by every bean, so it is rebuilt from this bean's dots before
        // each draw.
        refreshPath(width, height, fading);
        // mark whether draw the path
        mHasDraw = !sPath.isEmpty();
        if (!mHasDraw) {

        }
        paint.setColor(mColor);
        canvas.drawPath(sPath, paint);
        return mHasDraw;
    }

    /**
     * refresh the path
     *
     * @param width relative screen width
     * @param height relative screen height
     * @param fading true;draw the path with stay life dot
     */
    private void refreshPath(int width, int height, boolean fading) {
        SupLog.debug("onDraw view : width : " + width + " height : " + height);
        // The shared path may still hold another bean's dots.
        sPath.reset();
        // iterate the dot quickly, from new dot to old dot
        for (int i = mDotList.size() - 1; i >= 0; i--) {
            // When fading, dots whose time has not yet come are skipped, so a replay shows only
            // the dots already reached.
            DoodleDotBean dot = mDotList.get(i);
            if (fading && dot.afterLife()) {
                // after life dot, means previous all dot has after life
                return;
            }
            // fading, means some dot stay life need to draw
            if (fading && !dot.isLife()) {
                continue;
            }
            // path is empty
            if (sPath.isEmpty()) {
                // Dots hold fractions of the view size. For example, x 0.5 on a 1080 px width is
                // drawn at 540.
                sPath.moveTo(dot.getX() * width, dot.getY() * height);
                // dot maybe only one, we need a line;
                if (sPath.isEmpty()) {
                    // moveTo alone leaves the path empty, so a zero-length line marks it non-empty
                    // and later dots join with lineTo.
                    sPath.lineTo(dot.getX() * width, dot.getY() * height);
                }
                SupLog.debug("spath is empty : " + sPath.isEmpty());
            } else {
                sPath.lineTo(dot.getX() * width, dot.getY() * height);
            }
        }
    }

    /**
     * reset all doodle path
     */
    public static void reset() {
        // Clears only the shared path; each bean's dot list is left as it is.
        sPath.reset();
    }

    /**
     * dot bean contain a coordinates and time
     */
    public static class DoodleDotBean implements Serializable {
        /**
         * each dot life time
         */
        public static final int LIFE_TIME = 3000;

        /**
         * This is -1 until start() runs. Dot times are milliseconds since the last start().
         */
        private static long sStartTime = -1;

        private float mX;

        private float mY;

        /**
         * create the dot's time based on start time
         */
        private long mTime;

        public DoodleDotBean(float x, float y) {
            mX = x;
            mY = y;
            // Suppose start() runs at 10,000 ms and a dot is made at 10,800: the dot's time is 800.
            // After start() again at 50,000, the dot is live from 50,800 and past life after 53,800.
            mTime = System.currentTimeMillis() - sStartTime;
        }

        public float getX() {
            return mX;
        }

        public float getY() {
            return mY;
        }

        public long getTime() {
            return mTime;
        }

        /**
         * whether life time
         *
         * @return whether life time
         */
        public boolean isLife() {
            return System.currentTimeMillis() - sStartTime - mTime >= 0;
        }

        /**
         * whether before life time
         *
         * @return whether before life time
         */
        public boolean beforeLife() {
            return System.currentTimeMillis() - sStartTime - mTime < 0;
        }

        /**
         * whether past life time
         *
         * @return whether past life time
         */
        public boolean afterLife() {
            return System.currentTimeMillis() - sStartTime - mTime > LIFE_TIME;
        }

        public static long getStartTime() {
            return sStartTime;
        }

        public static void start() {
            // Called again on replay, so stored dot times play against a fresh clock.
            sStartTime = System.currentTimeMillis();
        }
    }
}
