/*
 * Builds one search-result row with an icon and a title for an app match, and fills it from an
 * AppSearchItem. The row is built once in the constructor. bindItem can then be called for each
 * item: it sets the icon, the highlighted title and the launch Intent that GLSearchMain.onClick
 * reads when a view with id 112 is tapped.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLAbsListView;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.heart.util.DisplayMetricsUtil;

/**
 * 搜索结果中的 App Item View
 */
public class AppItemView extends GLLinearLayout {
    private OnClickListener clickListener;
    private GLImageView iconView;
    private GLTextView titleView;

    public AppItemView(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        // 与 GLSearchMain.onClick 中处理 App 条目的 id 对应
        setId(112);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The listener is set on the whole row, so a tap anywhere on it reaches the listener with
        // this view as the source.
        setOnClickListener(clickListener);
        setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, DisplayMetricsUtil
                .dipToPxWithInit(getContext(), 60.0F)));

        iconView = new GLImageView(getContext());
        iconView.setScaleType(GLImageView.ScaleType.CENTER_INSIDE);

        int iconSize = DisplayMetricsUtil.dipToPxWithInit(getContext(), 48.0F);
        addView(iconView, iconSize, iconSize);

        titleView = new GLTextView(getContext());
        titleView.setTextSize(16);
        titleView.setTextColor(0xff454545);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 12.0F);
        addView(titleView, titleParams);
    }

    public void bindItem(AppSearchItem item) {
        iconView.setImageDrawable(item.icon);

        SpannableString span = new SpannableString(item.title);
        // Colors only the matched part of the title; a negative start or a zero length leaves
        // plain text. For example, "Camera" with start 0 and length 3 colors "Cam", since the end
        // index 3 is exclusive.
        if (item.matchStart >= 0 && item.matchLength > 0) {
            span.setSpan(new ForegroundColorSpan(0xff10a49b), item.matchStart,
                    item.matchStart + item.matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(span);
        // GLSearchMain.onClick casts this tag to Intent for id 112, so it must hold the launch
        // Intent.
        setTag(item.intent);
    }
}
