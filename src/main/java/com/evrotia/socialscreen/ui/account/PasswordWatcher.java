/*
 * Copies each change of the password field into SetPasswordFragment.password as a String, so the
 * fragment always holds the current text.
 */
package com.evrotia.socialscreen.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class PasswordWatcher implements TextChangeListener {
    final SetPasswordFragment fragment;

    PasswordWatcher(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable s) {
        fragment.password = s.toString();
    }
}
