/*
 * Binds one notification switch to one setting id: each toggle writes the new checked state into
 * the activity's account and then asks the activity to save all settings.
 */
package com.evrotia.heart.ui.setting;

import android.widget.CompoundButton;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {

    final NotifySettingActivity activity;
    final int settingId;

    NotifySwitchListener(NotifySettingActivity activity, int settingId) {
        this.activity = activity;
        this.settingId = settingId;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        activity.account.setSystemSetting(settingId, isChecked);
        activity.saveSettings();
    }
}
