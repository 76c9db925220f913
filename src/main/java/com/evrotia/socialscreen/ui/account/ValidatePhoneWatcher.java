/*
 * Copies each change of the phone field into ValidateFragment.phone as a String, so the fragment
 * always holds the current text.
 */
package com.evrotia.socialscreen.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class ValidatePhoneWatcher implements TextChangeListener {
    final ValidateFragment fragment;

    ValidatePhoneWatcher(ValidateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable s) {
        fragment.phone = s.toString();
    }
}
