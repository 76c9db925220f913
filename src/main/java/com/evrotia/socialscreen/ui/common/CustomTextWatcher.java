/*
 * A TextWatcher attached to a CustomEditText that reacts only after an edit, passing the final
 * Editable on. The two earlier callbacks do nothing.
 */
package com.evrotia.socialscreen.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 把编辑后的内容交给CustomEditText上设置的TextChangeListener
 */
class CustomTextWatcher implements TextWatcher {
    final CustomEditText editText;

    CustomTextWatcher(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is read on each change, so a listener set or cleared later takes effect at
        // once; when it is null, the edit is ignored.
        if (editText.textListener != null) {
            editText.textListener.onTextChanged(s);
        }
    }
}
