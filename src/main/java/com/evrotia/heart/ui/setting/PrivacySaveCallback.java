/*
 * Reports the result of the profile update sent by PrivacyCheckedChangeListener as a short toast:
 * tip_setting_fail on failure, tip_setting_success on success. The returned AccountBean and the
 * error code are not used, and the account and switch are left as they are.
 */
package com.evrotia.heart.ui.setting;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class PrivacySaveCallback implements NetListener<AccountBean> {
    final PrivacyCheckedChangeListener outer;

    PrivacySaveCallback(PrivacyCheckedChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        Toast.makeText(outer.activity.getApplicationContext(),
                outer.activity.getResources().getString(StringResources.tip_setting_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, AccountBean account) {
        Toast.makeText(outer.activity.getApplicationContext(),
                outer.activity.getResources().getString(StringResources.tip_setting_success),
                Toast.LENGTH_SHORT).show();
    }

}
