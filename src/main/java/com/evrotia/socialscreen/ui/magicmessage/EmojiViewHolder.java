/*
 * Holds one emoji item's icon and attaches the adapter's click listener to it once at creation, so
 * rebinding the holder only changes the icon's tag and image.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.ViewIds;

public class EmojiViewHolder extends RecyclerView.ViewHolder {

    final EmojiAdapter adapter;

    ImageView icon;

    public EmojiViewHolder(EmojiAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(ViewIds.emoji_icon);
        icon.setOnClickListener(adapter.clickListener);
    }

}
