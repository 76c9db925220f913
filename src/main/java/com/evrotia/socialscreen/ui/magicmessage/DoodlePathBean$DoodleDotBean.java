package com.evrotia.socialscreen.ui.magicmessage;

import java.io.Serializable;

/**
 * dot bean contain a coordinates and time
 */
public class DoodlePathBean$DoodleDotBean implements Serializable {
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

    public DoodlePathBean$DoodleDotBean(float x, float y) {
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
