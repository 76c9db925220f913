/*
 * On the first touch (ACTION_DOWN) of the view, calls beginAdapterUpdate on the activity's group
 * adapter; this is the group counterpart of ContactAdapterTouchListener.
 */
package com.evrotia.heart.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class GroupAdapterTouchListener implements View.OnTouchListener {
    final AccessSettingDetailActivity activity;

    GroupAdapterTouchListener(AccessSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.beginAdapterUpdate(activity.groupAdapter);
        }
        // False means the event is not consumed, so the touch continues to other handlers.
        return false;
    }
}
