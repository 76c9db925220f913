/*
 * Shows each entry of GroupActivity.groups as a single-choice group row, bound through
 * GroupItemViewHolder. It reads the activity's field on every call, so reassigning the list and
 * then calling notifyDataSetChanged is enough to show new data.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.beans.SupGroupBean;

class GroupAdapter extends RecyclerView.Adapter<GroupItemViewHolder> {

    final GroupActivity activity;

    GroupAdapter(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public GroupItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Uses the activity's inflater, which initViews sets before this adapter is created.
        View view = activity.inflater.inflate(LayoutRes.item_group_single_choice, parent, false);
        return new GroupItemViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder( GroupItemViewHolder holder, int position) {
        SupGroupBean groupBean = activity.groups.get(position);
        holder.bindGroup(groupBean);
    }

    @Override public int getItemCount() {
        // A null list shows no rows.
        return activity.groups != null ? activity.groups.size() : 0;
    }

}
