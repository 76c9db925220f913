// Stand-in for the com.go.gl engine (not available): an adapter for GL list and grid views.
package com.go.gl.widget;

public interface GLListAdapter extends GLAdapter {
    int getItemViewType(int position);

    int getViewTypeCount();
}
