/*
 * Feeds the search results list from activity.searchResults, with one ContactItemViewHolder using
 * the single-choice layout per ContactMatch. The view type is ignored, and a null result list
 * counts as empty.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final GetContactActivity activity;

    SingleChoiceAdapter(GetContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public ContactItemViewHolder onCreateViewHolder(ViewGroup parent, int view) {
        return createHolder(parent, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes ContactItemViewHolder instances.
        bindHolder((ContactItemViewHolder) holder, position);
    }

    public ContactItemViewHolder createHolder(ViewGroup parent, int view) {
        return new ContactItemViewHolder(activity,
            activity.inflater.inflate(LayoutRes.item_contact_single_choice, parent, false));
    }

    public void bindHolder(ContactItemViewHolder holder, int position) {
        holder.bind(activity.searchResults.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.searchResults == null ? 0 : activity.searchResults.size();
    }
}
