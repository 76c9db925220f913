/*
 * Shows every kind of search match through one SearchResultAdapter and paints a one-dip highlight
 * line across its top edge. GLSearchMain hands it app, chat-contact and phone-contact results
 * through three separate setters. Each setter replaces that group in the adapter, then shows the
 * list only while the adapter reports at least one row. Click listeners given to the list are
 * passed to the adapter rather than set on the list.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ShellListView;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactEntry;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearchItem;
import com.evrotia.heart.util.DisplayMetricsUtil;

import java.util.List;

/**
 * 显示搜索结果的列表
 */
public class GLSearchListView extends ShellListView {
    /**
     * Resolved once in the constructor from the search_highlight color resource and painted as the
     * top line in dispatchDraw.
     */
    private int highlightColor;
    private int dividerHeight;
    private SearchResultAdapter resultAdapter;

    public GLSearchListView(Context context) {
        super(context);
        highlightColor = getContext().getResources().getColor(R.color.search_highlight);
        dividerHeight = DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F);
        initAdapter();
    }

    public GLSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightColor = getContext().getResources().getColor(R.color.search_highlight);
        dividerHeight = DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F);
        initAdapter();
    }

    private void initAdapter() {
        // The top padding is negative 8 dip and clipping to padding is turned off, so content may
        // draw into the padding areas; the bottom keeps 8 dip of space after the last row.
        setPadding(0, DisplayMetricsUtil.dipToPxWithInit(getContext(), -8.0F), 0,
                DisplayMetricsUtil.dipToPxWithInit(getContext(), 8.0F));

        resultAdapter = new SearchResultAdapter(getContext());
        bindAdapter(resultAdapter);
        setClipToPadding(false);
    }

    /**
     * The listener is handed to the adapter instead of being set on the list, so it reaches the
     * item rows; the adapter is created in every constructor before this can be called.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        resultAdapter.setClickListener(l);
    }

    public void setAppResults(List<AppSearchItem> results) {
        resultAdapter.setAppItems(results);
        setVisible(resultAdapter.getCount() > 0);
    }

    public void setContactResults(List<ContactSearchItem> results) {
        resultAdapter.setContactItems(results);
        setVisible(resultAdapter.getCount() > 0);
    }

    public void setMessageResults(List<ContactEntry> results) {
        resultAdapter.setOtherItems(results);
        setVisible(resultAdapter.getCount() > 0);
    }

    @Override
    public void removeViewInLayout(GLView view) {
        super.removeViewInLayout(view);
    }

    @Override
    protected void removeDetachedView(GLView child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // The line is drawn before the children, so rows that reach the top edge paint over it.
        canvas.save();

        canvas.setDrawColor(highlightColor);
        canvas.fillRect(0, 0, getWidth(), dividerHeight);

        canvas.restore();

        super.dispatchDraw(canvas);
    }
}
