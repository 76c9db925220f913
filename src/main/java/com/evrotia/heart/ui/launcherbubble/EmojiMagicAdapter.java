/*
 * Adapts the shared emoji adapter for the magic-message input in the bubble, so that its rows are
 * inflated from the bubble's own emoji item layout.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;
import com.evrotia.socialscreen.ui.magicmessage.EmojiAdapter;
import com.evrotia.socialscreen.ui.magicmessage.EmojiViewHolder;

class EmojiMagicAdapter extends EmojiAdapter {
    final BubbleMagicMessageInputView magicInputView;

    EmojiMagicAdapter(BubbleMagicMessageInputView magicInputView, Context context,
            View.OnClickListener listener) {
        super(context, listener);
        this.magicInputView = magicInputView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Forwards RecyclerView's creation hook to createHolder, so both entry points return the
        // same bubble-styled holder.
        return createHolder(parent, viewType);
    }

    @Override
    public EmojiViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the input view's context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches each item itself.
        View itemView = LayoutInflater.from(magicInputView.getContext()).inflate(
                LayoutRes.item_emoji_bubble, parent, false);
        return new EmojiViewHolder(this, itemView);
    }
}
