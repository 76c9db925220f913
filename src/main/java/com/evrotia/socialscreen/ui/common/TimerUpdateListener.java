/*
 * Drives a TimerView from a ValueAnimator that emits integer milliseconds. Each frame stores the
 * value on the view, and past 25000 ms it sets the sweep angle and the number of seconds shown,
 * then makes the view visible and redraws it.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.ValueAnimator;
import android.view.View;

import com.evrotia.heart.log.SupLog;

class TimerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TimerView timerView;

    TimerUpdateListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must emit Integer values, as ValueAnimator.ofInt does, or this cast throws
        // ClassCastException.
        timerView.elapsedMs = (Integer) animation.getAnimatedValue();
        SupLog.debug("mSeconds = " + timerView.elapsedMs);
        // sweep and countdown only run during the last five seconds before 30000 ms
        if (timerView.elapsedMs > 25000) {
            // Maps 25000..30000 ms onto 0..360 degrees at 0.072 degrees per ms. For example, 27500
            // ms gives 2500 * 0.072 = 180.
            timerView.sweepAngle = (timerView.elapsedMs - 25000) * (360f / 5000);
            SupLog.debug("mSeconds tmp mSeconds = " + timerView.elapsedMs);
            // Whole seconds modulo 5. At 27500 ms this is 27 % 5 = 2, so 5 - 2 = 3 is shown. At
            // 29999 ms it is 4, so 1 is shown.
            int cycleSecond = timerView.elapsedMs / 1000 % 5;
            SupLog.debug("mSeconds tmp = " + cycleSecond);
            cycleSecond = Math.round(cycleSecond);
            // At exactly 30000 ms the modulo gives 30 % 5 = 0, which would show 5. This case shows
            // 0 instead.
            if (timerView.elapsedMs == 30000) {
                timerView.secondsShown = 0;
            } else {
                timerView.secondsShown = 5 - cycleSecond;
            }
            timerView.setVisibility(View.VISIBLE);
            timerView.invalidate();
        }
    }
}
