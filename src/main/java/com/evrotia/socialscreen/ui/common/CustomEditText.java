/*
 * EditText that, from every constructor, attaches a CustomTextWatcher and an EditTextFocusListener
 * built around itself. It also holds an optional TextChangeListener in a package-visible field
 * that other code in the same package can read.
 */
package com.evrotia.socialscreen.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

    /**
     * Null until setTextListener is called.
     */
    TextChangeListener textListener;

    public CustomEditText(Context context) {
        super(context);
        initListeners();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @SuppressLint("NewApi")
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    void initListeners() {
        addTextChangedListener(new CustomTextWatcher(this));
        setOnFocusChangeListener(new EditTextFocusListener(CustomEditText.this));
    }

    public void setTextListener(TextChangeListener textListener) {
        this.textListener = textListener;
    }

    /**
     * Null and empty input both become an empty string before setText.
     */
    public void setTextString(String text) {
        String textStr = "";
        if (!TextUtils.isEmpty(text)) {
            textStr = text;
        }
        this.setText(textStr);
    }

}
