/*
 * Switch listener for one friend setting. It sends each change of checked state to
 * ContactManager.updateSetting, along with the contact, the setting's position and the new value.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.CompoundButton;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;

class FriendSettingListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFriendActivity activity;
    final ContactBean bean;
    final int position;

    FriendSettingListener(SettingFriendActivity activity, ContactBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires on every change, including setChecked calls made from code while the listener
        // is attached.
        new ContactManager().updateSetting(activity, new FriendSettingCallback(this), bean, position, isChecked);
    }
}
