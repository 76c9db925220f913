// Stand-in for the com.go.gl engine (not available): GL text field holding an Android EditText for input.
package com.go.gl.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

    /** A tap on the field gives it the focus, and with it the keys typed, as an Android EditText. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            requestFocus();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getEditText().onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getEditText().onKeyUp(keyCode, event);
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
