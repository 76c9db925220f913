/*
 * Copies each change of the phone field into PhoneRegisterActivity.phone as a String, so the
 * activity always holds the current text.
 */
package com.evrotia.socialscreen.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class PhoneNumberWatcher implements TextChangeListener {
    final PhoneRegisterActivity activity;

    PhoneNumberWatcher(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable s) {
        activity.phone = s.toString();
    }
}
