/*
 * Callback interface that receives the Editable when the text changes.
 */
package com.evrotia.socialscreen.ui.common;

import android.text.Editable;

public interface TextChangeListener {
    void onTextChanged(Editable s);

}
