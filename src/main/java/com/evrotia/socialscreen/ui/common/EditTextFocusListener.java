/*
 * Copies the focus state of the edit text into the pressed state of its parent, so the parent's
 * pressed-state drawing follows whether the field has focus.
 */
package com.evrotia.socialscreen.ui.common;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class EditTextFocusListener implements View.OnFocusChangeListener {

    final CustomEditText editText;

    EditTextFocusListener(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewParent parent = v.getParent();
        // Only LinearLayout, RelativeLayout and FrameLayout parents are updated; a parent of any
        // other type is left as it is.
        if (parent instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) parent;
            layout.setPressed(hasFocus);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) parent;
            layout.setPressed(hasFocus);
        } else if (parent instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) parent;
            layout.setPressed(hasFocus);
        }
    }
}
