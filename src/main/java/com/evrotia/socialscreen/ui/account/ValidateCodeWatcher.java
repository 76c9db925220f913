/*
 * Copies each change of the code field into ValidateFragment.code as a String, so the fragment
 * always holds the current text.
 */
package com.evrotia.socialscreen.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class ValidateCodeWatcher implements TextChangeListener {
    final ValidateFragment fragment;

    ValidateCodeWatcher(ValidateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable s) {
        fragment.code = s.toString();
    }
}
