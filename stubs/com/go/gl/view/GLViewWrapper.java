// Stand-in for the com.go.gl engine (not available): a GL view that hosts an Android view, sized and touched through the GL tree.
package com.go.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GLViewWrapper extends GLView {
    private View mView;

    public GLViewWrapper(Context context) {
        super(context);
    }

    public GLViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setView(View view, ViewGroup.LayoutParams params) {
        mView = view;
        if (view != null && params != null) {
            view.setLayoutParams(params);
        } else if (view != null && view.getLayoutParams() == null) {
            // The hosted view reads its own params (TextView.setText once it has been measured).
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    public View getView() {
        return mView;
    }

    /** Puts the hosted view back on this wrapper's bounds. */
    public void adjustInternalViewWrapperPosition() {
        if (mView != null) {
            mView.layout(0, 0, mWidth, mHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mView.getMeasuredWidth(), mView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        adjustInternalViewWrapperPosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mView != null) {
            mView.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isClickable() {
        return super.isClickable() || mView != null && mView.isClickable();
    }

    @Override
    public boolean isLongClickable() {
        return super.isLongClickable() || mView != null && mView.isLongClickable();
    }

    @Override
    public boolean performClick() {
        if (mView != null && mView.hasOnClickListeners()) {
            return mView.callOnClick();
        }
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        return mView != null && mView.isLongClickable() && mView.performLongClick() || super.performLongClick();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        if (mView != null) {
            mView.cancelLongPress();
        }
    }
}
