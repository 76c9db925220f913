/*
 * Holds the "more" row at the top of the contact list; a tap anywhere on the row calls the
 * activity's openGroupPicker.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * “更多”项的ViewHolder
 */
class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    final GetContactActivity activity;
    public MoreViewHolder(GetContactActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.openGroupPicker();
    }
}
