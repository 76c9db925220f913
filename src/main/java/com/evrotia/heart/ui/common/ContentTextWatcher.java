/*
 * Shows the dialog's clear button after any edit that leaves text in the input, and hides it when
 * the input is empty.
 */
package com.evrotia.heart.ui.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear button shows only while the input holds text. */
class ContentTextWatcher implements TextWatcher {
    final InputDialogFragment dialog;

    ContentTextWatcher(InputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, not GONE, keeps the button's layout space, so the input does not shift.
        dialog.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
