/*
 * Opens AccessSettingFloatWindowActivity from AccessSettingDetailActivity when the bound view is
 * clicked.
 */
package com.evrotia.heart.ui.setting;

import android.content.Intent;
import android.view.View;

class FloatWindowClickListener implements View.OnClickListener {
    final AccessSettingDetailActivity activity;

    FloatWindowClickListener(AccessSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AccessSettingFloatWindowActivity.class));
    }

}
