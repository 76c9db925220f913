/*
 * TextView that stays unclickable during a 60-second countdown. The countdown is driven by a
 * CountdownRunnable posted once a second on the view's handler.
 */
package com.evrotia.socialscreen.ui.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evrotia.heart.StringResources;

public class TimeTextView extends TextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Counts the seconds elapsed so far; CountdownRunnable reads it and increments it.
     */
    int secondsLeft = 0;
    boolean counting;

    Handler handler;

    private Runnable tickRunnable = new CountdownRunnable(this);

    public void startCountdown() {
        setClickable(false);
        counting = true;
        if (handler == null) {
            // The view must be attached to a window at this point, because View.getHandler returns
            // null otherwise.
            handler = getHandler();
        }
        handler.postDelayed(tickRunnable, 1000);
    }

    public void stopCountdown() {
        setClickable(true);
        setText(getResources().getString(StringResources.text_send_a_code));
        // The handler is only fetched once a countdown has started
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
}
