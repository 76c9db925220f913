/*
 * Feeds the search activity's contact list into a RecyclerView. It reads activity.contacts on
 * every call instead of keeping its own copy. Each row is inflated from the search-result layout
 * and bound by SearchResultViewHolder.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class SearchResultAdapter extends RecyclerView.Adapter {
    final SearchResultActivity activity;

    SearchResultAdapter(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(this.activity, LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_contact_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchResultViewHolder) holder).bind(this.activity.contacts.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any results
        // exist.
        return this.activity.contacts == null ? 0 : this.activity.contacts.size();
    }
}
