/*
 * RecyclerView adapter over GetGroupActivity.groups that picks the holder type from the activity's
 * multipleChoice flag and leaves binding to the holder's bind.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class GroupListAdapter extends RecyclerView.Adapter {
    final GetGroupActivity activity;

    GroupListAdapter(GetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Both holder types inflate the same item_contact layout; multipleChoice picks
     * SelectableGroupHolder and otherwise PlainGroupHolder, so the flag must be set before the
     * first rows are created.
     */
    public GroupItemHolder createHolder(ViewGroup parent, int viewType) {
        return activity.multipleChoice ? new SelectableGroupHolder(activity, activity.inflater.inflate(
                LayoutRes.item_contact, parent, false)) : new PlainGroupHolder(activity,
                activity.inflater.inflate(LayoutRes.item_contact, parent, false));
    }

    public void bindHolder(GroupItemHolder holder, int position) {
        holder.bind(activity.groups.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the field each time, so replacing activity.groups and notifying is enough to
        // refresh.
        return activity.groups.size();
    }
}
