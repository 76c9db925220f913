// Stand-in for the com.go.gl engine (not available): GL text field holding an Android EditText for input.
package com.go.gl.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class GLEditText extends GLTextView {

    public GLEditText(Context context) {
        this(context, null);
    }

    public GLEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public GLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    @Override
    TextView createTextView(Context context, AttributeSet attrs, int defStyle) {
        return new EditText(context, attrs, defStyle);
    }

    public EditText getEditText() {
        return (EditText) getTextView();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        getEditText().addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        getEditText().setOnEditorActionListener(l);
    }

    public void setMinimumWidth(int minWidth) {
        getEditText().setMinimumWidth(minWidth);
        requestLayout();
    }
}
