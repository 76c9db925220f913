// Stand-in for the com.go.gl engine (not available): a GL view group whose children come from an adapter.
package com.go.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.view.GLViewParent;

public abstract class GLAdapterView<T extends GLAdapter> extends GLViewGroup {
    public static final int INVALID_POSITION = -1;

    /** Public: helper runnables outside the subclasses' package read it. */
    public boolean mDataChanged;
    protected int mSelectedPosition = INVALID_POSITION;
    protected int mFirstPosition;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id);
    }

    public GLAdapterView(Context context) {
        super(context);
    }

    public GLAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract GLView getSelectedView();

    public abstract void setSelection(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // as Android's AdapterView: a listener makes the view long-clickable
        setLongClickable(true);
        mOnItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public boolean performItemClick(GLView view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    boolean performItemLongClick(GLView view, int position, long id) {
        return mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(this, view, position, id);
    }

    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    /** The adapter position of the item holding the view, or INVALID_POSITION. */
    public int getPositionForView(GLView view) {
        GLView child = view;
        GLViewParent parent;
        while ((parent = child.getGLParent()) != this) {
            if (!(parent instanceof GLView)) {
                return INVALID_POSITION;
            }
            child = (GLView) parent;
        }
        int index = indexOfChild(child);
        return index < 0 ? INVALID_POSITION : mFirstPosition + index;
    }
}
