/*
 * Backs the notice RecyclerView with the notice view's noticeList and reads that list live on
 * every call. Changes to the list must be followed by an adapter notify call before RecyclerView
 * asks for a position, or a position can fall outside the list.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class NoticeListAdapter extends RecyclerView.Adapter {
    final BubbleNoticeView noticeView;

    NoticeListAdapter(BubbleNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns BubbleNoticeViewHolder.
        bindNoticeHolder((BubbleNoticeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoticeHolder(parent, viewType);
    }

    public BubbleNoticeViewHolder createNoticeHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.layout_bubble_item_notice, parent, false);
        return new BubbleNoticeViewHolder(noticeView, itemView);
    }

    public void bindNoticeHolder(BubbleNoticeViewHolder holder, int position) {
        holder.bind(noticeView.noticeList.get(position));
    }

    @Override
    public int getItemCount() {
        return noticeView.noticeList.size();
    }
}
