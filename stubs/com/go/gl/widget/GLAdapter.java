// Stand-in for the com.go.gl engine (not available): the data behind a GL adapter view.
package com.go.gl.widget;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

public interface GLAdapter {
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    GLView getView(int position, GLView convertView, GLViewGroup parent);

    boolean isEmpty();
}
