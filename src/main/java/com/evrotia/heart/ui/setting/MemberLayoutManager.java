package com.evrotia.heart.ui.setting;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.DimenRes;

public class MemberLayoutManager extends GridLayoutManager {

    final AccessSettingDetailActivity activity;
    private MemberAdapter adapter;

    public MemberLayoutManager(AccessSettingDetailActivity activity,
                               Context context, int spanCount, MemberAdapter adapter) {
        super(context, spanCount);
        this.activity = activity;
        this.adapter=adapter;
    }

    /**
     * Sizes the grid to the full height of every row. Rows are the tile count divided by getSpanCount(),
     * rounded up; 5 tiles over 4 give 2 rows, times member_item_height.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            int colunmCount=getSpanCount();
            int rowCount=adapter.getItemCount()/colunmCount+(adapter.getItemCount()%colunmCount>0?1:0);
            int height=activity.getResources().getDimensionPixelOffset(DimenRes.member_item_height);
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), rowCount*height);
        } catch (Exception e) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
