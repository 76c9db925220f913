/*
 * Builds a 40 dip section title row for the search result list: a 1 dip divider at the top of the
 * padded area and a bold 12-size caption at the left. setTitle changes only the caption text.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAbsListView;
import com.go.gl.widget.GLTextView;
import com.evrotia.heart.util.DisplayMetricsUtil;

/**
 * 搜索result列表中用于分类标题的View
 */
public class HeaderItemView extends GLFrameLayout {
    private GLTextView titleView;

    public HeaderItemView(Context context) {
        super(context);
        initViews();
    }

    public HeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, DisplayMetricsUtil
                .dipToPxWithInit(getContext(), 40.0F)));
        // The 8 dip top padding pushes both children down, so the divider sits 8 dip below the
        // row's top edge.
        setPadding(0, DisplayMetricsUtil.dipToPxWithInit(getContext(), 8.0F), 0, 0);

        // divider
        addView(new GLView(getContext()), GLAbsListView.LayoutParams.MATCH_PARENT, DisplayMetricsUtil
                .dipToPxWithInit(getContext(), 1.0F));

        titleView = new GLTextView(getContext());
        titleView.setBold(true);
        titleView.setTextSize(12);
        // The same color that the item rows use to highlight matched text.
        titleView.setTextColor(0xff10a49b);

        // Frame gravity centers the caption vertically within the padded area, 4 dip in from the
        // left edge.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleParams.leftMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 4.0F);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
