/*
 * Reports the outcome of a settings save request with a short toast built from the activity's
 * resources, a failure text on error and a success text on success. Neither the error code nor the
 * returned account changes what is shown, and the action is not read.
 */
package com.evrotia.heart.ui.setting;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class SettingUpdateCallback implements NetListener<AccountBean> {
    final NotifySettingActivity activity;

    SettingUpdateCallback(NotifySettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(HttpAction action, int errorCode) {
        Toast.makeText(activity.getApplicationContext(), 
                activity.getResources().getString(StringResources.tip_setting_fail), 
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, AccountBean result) {
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(StringResources.tip_setting_success),
                Toast.LENGTH_SHORT).show();
    }
}
