/*
 * One tick of TimeTextView's 60-second countdown, run once a second on the view's handler.
 */
package com.evrotia.socialscreen.ui.common;

import android.text.Html;

import com.evrotia.heart.StringResources;

class CountdownRunnable implements Runnable {

    final TimeTextView timeView;

    CountdownRunnable(TimeTextView timeTextView) {
        this.timeView = timeTextView;
    }

    @Override
    public void run() {
        // At 60 the countdown ends: clicks and the send-code text come back and the runnable stops
        // reposting itself. Otherwise it shows 60 minus secondsLeft in colour, so the first tick,
        // with secondsLeft at 0, shows (60).
        if (timeView.secondsLeft == 60) {
            timeView.secondsLeft = 0;
            timeView.counting = false;
            timeView.setClickable(true);
            timeView.setText(timeView.getResources().getString(StringResources.text_send_a_code));
        } else {
            String txt = timeView.getResources().getString(StringResources.text_sending_code) + "<font color=#F9E210>("
                    + Math.abs(60 - timeView.secondsLeft) + ")</font>";
            timeView.setText(Html.fromHtml(txt));
            timeView.handler.postDelayed(this, 1000);
        }
        timeView.secondsLeft++;
    }
}
