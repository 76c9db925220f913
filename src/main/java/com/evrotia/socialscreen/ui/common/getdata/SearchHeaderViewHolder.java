/*
 * Holds the search item shown in the selected-contacts strip while nothing is selected; it binds
 * no data and handles no clicks.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 搜索提示的ViewHolder
 */
class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    final GetContactActivity activity;
    public SearchHeaderViewHolder(GetContactActivity activity,View itemView) {
        super(itemView);
        this.activity = activity;
    }
}
