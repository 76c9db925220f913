// Stand-in for the com.go.gl engine (not available): base list adapter that tells its views when data changes.
package com.go.gl.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class GLBaseAdapter implements GLListAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
