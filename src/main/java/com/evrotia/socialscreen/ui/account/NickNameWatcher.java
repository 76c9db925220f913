/*
 * Watches the nickname field. Over 16 characters it shows a fixed message, and the done button is
 * enabled only for lengths 1 to 16.
 */
package com.evrotia.socialscreen.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class NickNameWatcher implements TextChangeListener {
    final SocialProfileActivity activity;

    NickNameWatcher(SocialProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable s) {
        if (s.length() > 16) {
            activity.showMessage("\u6635\u79f0\u8fc7\u957f\uff01");
        }
        // Example: 0 characters disables the button, 16 enables it, and 17 disables it and shows
        // the message again on each change.
        activity.doneButton.setEnabled(s.length() > 0 && s.length() <= 16);
    }
}
