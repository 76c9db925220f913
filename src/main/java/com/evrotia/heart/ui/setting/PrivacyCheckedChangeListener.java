/*
 * Stores a compound button's checked state in the activity's account as system setting 128. It
 * then sends the whole account to AccountApi.updateProfile and reports the outcome through
 * PrivacySaveCallback.
 */
package com.evrotia.heart.ui.setting;

import android.widget.CompoundButton;

import com.evrotia.heart.work.net.impl.AccountApi;

class PrivacyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacySettingActivity activity;

    PrivacyCheckedChangeListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.account.setSystemSetting(128, isChecked);

        AccountApi.getInstance(
                activity.getApplicationContext()).updateProfile(activity.account, new PrivacySaveCallback(this));
    }

}
