/*
 * Hides the MagicInputActivity preview whenever the view it is attached to is touched.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

    final MagicInputActivity activity;

    ActivityTouchListener(MagicInputActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        activity.hidePreview();
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }

}
