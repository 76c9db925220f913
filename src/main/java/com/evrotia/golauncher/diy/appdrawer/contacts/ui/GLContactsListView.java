/*
 * List view that hands each child it removes back to its ContactListAdapter, which stacks contact
 * rows for getView to reuse.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLListAdapter;
import com.go.gl.widget.GLListView;

public class GLContactsListView extends GLListView {

    private ContactListAdapter adapter;

    public GLContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLContactsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(GLListAdapter adapter) {
        // Any non-null adapter of another type fails this cast, so only a ContactListAdapter can
        // be set.
        this.adapter = (ContactListAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void removeViewInLayout(GLView view) {
        // The super call runs first, so the view is detached before the adapter stacks it for
        // reuse.
        super.removeViewInLayout(view);
        if (adapter != null) {
            adapter.bindItemView(view);
        }
    }

    @Override
    protected void removeDetachedView(GLView child, boolean animate) {
        super.removeDetachedView(child, animate);
        if (adapter != null) {
            adapter.bindItemView(child);
        }
    }

}
