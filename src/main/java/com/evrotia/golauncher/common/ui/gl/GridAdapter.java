package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the paged grids: a list of models and the views made for them, kept per model so a
 * grid gets the same view back for the same model.
 */
public abstract class GridAdapter<T> extends GLBaseAdapter {
    protected Context context;
    protected List<T> items;
    protected HashMap<T, GLView> viewCache = new HashMap<T, GLView>();

    public GridAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> list) {
        items = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public void addItem(T item, int index) {
        if (index < 0 || index > items.size()) {
            items.add(item);
        } else {
            items.add(index, item);
        }
    }

    public void removeItem(Object item) {
        items.remove(item);
        viewCache.remove(item);
    }

    /**
     * The view made for the model, or null.
     */
    public GLView createView(Object item) {
        return viewCache.get(item);
    }

    protected GLView inflate(int layoutId, GLViewGroup root) {
        return GLLayoutInflater.from(context).inflate(layoutId, root);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Forgets the views made so far; the next getView makes new ones.
     */
    public void reset() {
        viewCache.clear();
    }

    public void clear() {
        items.clear();
        reset();
    }

    /**
     * Releases the views made so far.
     */
    public void cleanup() {
        for (GLView view : viewCache.values()) {
            view.cleanup();
        }
        viewCache.clear();
    }
}
