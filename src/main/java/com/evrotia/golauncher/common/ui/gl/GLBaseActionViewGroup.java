/*
 * Horizontal row of action views, each added with zero width and weight 1 so that they share the
 * row's width. showActionView inserts a view if needed and makes it visible. hideActionView only
 * sets it GONE, so it stays a child for a later show. The ActionView callbacks do nothing here,
 * for subclasses to override.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;

/**
 * A bar made of drop-target action views laid side by side with equal weight.
 */
public abstract class GLBaseActionViewGroup extends GLLinearLayout implements ActionView {

    public GLBaseActionViewGroup(Context context) {
        super(context);
        setOrientation(GLLinearLayout.HORIZONTAL);
    }

    public void addActionView(GLView view) {
        // An index of -1 appends at the end of the row.
        insertActionView(-1, view);
    }

    public void insertActionView(int index, GLView view) {
        // A view that already has a parent is not added again, and the index is then ignored. This
        // lets showActionView be called on a view that was only hidden.
        if (view.getGLParent() == null) {
            addView(view, index, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void removeActionView(GLView view) {
        removeView(view);
    }

    public void showActionView(int index, GLView view) {
        insertActionView(index, view);
        view.setVisibility(GLView.VISIBLE);
    }

    public void hideActionView(GLView view) {
        view.setVisibility(GLView.GONE);
    }

    @Override
    public void onBarAdded() {
    }

    @Override
    public void onBarRemoved() {
    }

    @Override
    public void setShown(boolean shown) {
    }

    @Override
    public void onBarSwitched(boolean current) {
    }
}
