/*
 * Feeds the main contact list from activity.sourceList, a list of user ids. When includeGroup is
 * set, a "more" row takes position 0 and the count grows by one, so contact rows go through
 * activity.getRealPos to find their sourceList index. Contact rows use the checkable layout in
 * multiple-choice mode and the single-choice layout otherwise.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

/**
 * 联系人列表的Adapter，分联系人和“更多”两种type
 */
class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final GetContactActivity activity;
    ContactListAdapter(GetContactActivity activity){
        this.activity = activity;
    }
    @Override
    public int getItemViewType(int position) {
        // 有“更多”项时第一项为“更多”
        if (activity.includeGroup && position == 0) {
            // View type 2 is the "more" row and view type 1 is a contact row; onCreateViewHolder
            // relies on these same two values.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        if (activity.includeGroup) {
            return activity.sourceList.size() + 1;
        } else {
            return activity.sourceList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            if (activity.multipleChoice) {
                return new ContactViewHolder(activity, activity.inflater.inflate(LayoutRes.item_contact, parent, false));
            } else {
                return new SingleChoiceViewHolder(activity, activity.inflater.inflate(LayoutRes.item_contact_single_choice, parent, false));
            }
        } else if (viewType == 2) {
            return new MoreViewHolder(activity, activity.inflater.inflate(LayoutRes.item_more, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // MoreViewHolder needs no binding, so only the two contact holder types are handled here.
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder)
                .bind(activity.sourceList.get(activity.getRealPos(position)));
        } else if (holder instanceof SingleChoiceViewHolder) {
            ((SingleChoiceViewHolder) holder)
                .bind(activity.sourceList.get(activity.getRealPos(position)));
        }
    }
}
