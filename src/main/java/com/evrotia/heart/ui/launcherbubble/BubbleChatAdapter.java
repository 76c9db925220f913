/*
 * Feeds a RecyclerView from the items list held by its BubbleChatListView. It inflates one
 * conversation-row layout for each holder and binds each row to the item at its position. The list
 * view owns the data, and the adapter reads it on every count and bind call.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class BubbleChatAdapter extends RecyclerView.Adapter {
    final BubbleChatListView listView;

    BubbleChatAdapter(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from inflateConversation,
        // which returns a ChatViewHolder.
        bindConversation((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateConversation(parent, viewType);
    }

    public ChatViewHolder inflateConversation(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply; viewType is not read, so every row uses the same
        // layout.
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layout_bubble_item_conversation,
                parent, false);
        return new ChatViewHolder(listView, view);
    }

    public void bindConversation(ChatViewHolder holder, int position) {
        holder.bind(listView.items.get(position));
    }

    @Override
    public int getItemCount() {
        return listView.items.size();
    }
}
