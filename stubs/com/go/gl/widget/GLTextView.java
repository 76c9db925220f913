// Stand-in for the com.go.gl engine (not available): GL text view holding an Android TextView for text, size, colour and layout.
package com.go.gl.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.go.gl.view.GLViewWrapper;

public class GLTextView extends GLViewWrapper {
    private final TextView mTextView;

    public GLTextView(Context context) {
        this(context, null);
    }

    public GLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextView = createTextView(context, attrs, defStyle);
        setView(mTextView, null);
    }

    TextView createTextView(Context context, AttributeSet attrs, int defStyle) {
        return new TextView(context, attrs, defStyle);
    }

    public TextView getTextView() {
        return mTextView;
    }

    private void changed() {
        requestLayout();
        invalidate();
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        changed();
    }

    public void setText(int resid) {
        mTextView.setText(resid);
        changed();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
        changed();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
        invalidate();
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        mTextView.setEllipsize(where);
        changed();
    }

    public void setSingleLine() {
        setSingleLine(true);
    }

    public void setSingleLine(boolean singleLine) {
        mTextView.setSingleLine(singleLine);
        changed();
    }

    public void setMaxLines(int maxLines) {
        mTextView.setMaxLines(maxLines);
        changed();
    }

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
        invalidate();
    }

    public void setBold(boolean bold) {
        mTextView.setTypeface(Typeface.create(mTextView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
        changed();
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mTextView.setPadding(left, top, right, bottom);
        changed();
    }

    /** Gives the text a soft drop shadow. */
    public void showTextShadow() {
        float d = getResources().getDisplayMetrics().density;
        mTextView.setShadowLayer(2 * d, 0, d, 0x80000000);
        invalidate();
    }

    public void hideTextShadow() {
        mTextView.setShadowLayer(0, 0, 0, 0);
        invalidate();
    }

    public void hideSoftShadow() {
        hideTextShadow();
    }

    /** Re-reads the wrapped view after it was changed directly. */
    public void invalidateView() {
        changed();
    }
}
