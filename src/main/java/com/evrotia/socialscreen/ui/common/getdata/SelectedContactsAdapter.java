/*
 * Feeds the selected-contacts strip from activity.selectedPositions. With nothing selected, it
 * shows a single search item of type 2. Otherwise it shows one avatar of type 1 per selection,
 * each turned into a user id through activity.getRealPos and activity.sourceList.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

/**
 * 已选联系人列表的Adapter，分已选联系人和搜索两种type
 */
class SelectedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final GetContactActivity activity;
    SelectedContactsAdapter(GetContactActivity activity){
        this.activity = activity;
    }
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether anything is selected, so all items share one type at
        // any given time.
        if (activity.selectedPositions.isEmpty()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // An empty selection still yields one item, so the search entry stays visible.
        if (activity.selectedPositions.isEmpty()) {
            return 1;
        } else {
            return activity.selectedPositions.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SelectedContactViewHolder(activity, activity.inflater.inflate(LayoutRes.item_contact_selected, parent, false));
        } else if (viewType == 2) {
            return new SearchHeaderViewHolder(activity, activity.inflater.inflate(LayoutRes.item_contact_search, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectedContactViewHolder) {
            ((SelectedContactViewHolder) holder)
                .bind(activity.selectedPositions.isEmpty() ? null : activity.sourceList.get(activity.getRealPos(activity.selectedPositions.get(position))));
        }
    }
}
