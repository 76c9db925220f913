/*
 * Binds one recent-chat entry, a group or a contact, and reads that chat's last message and unread
 * count from the IM conversation on every bind. The chat id stored by bind is what a tap sends to
 * the list's handler. In edit mode a tap, and at any time a long press, toggles the item's
 * position in the list's selection, which bind shows as the selected state.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ChatNotifier;
import com.evrotia.heart.util.TimeFormatUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * One conversation of the recent-chat list: avatar, name, last message, its time and the unread
 * count. A tap opens that chat in the bubble; a long press selects it for deletion.
 */
class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final BubbleChatListView listView;
    private final AvatarView avatar;
    private final TextView name;
    private final TextView content;
    private final TextView time;
    private final TextView unread;
    /**
     * Set by bind to the group id or the contact uid; used for the conversation lookup and sent by
     * onClick.
     */
    private String chatId;

    ChatViewHolder(BubbleChatListView listView, View view) {
        super(view);
        this.listView = listView;
        avatar = (AvatarView) view.findViewById(ViewIds.avatar);
        name = (TextView) view.findViewById(ViewIds.name);
        content = (TextView) view.findViewById(ViewIds.content);
        time = (TextView) view.findViewById(ViewIds.time);
        unread = (TextView) view.findViewById(ViewIds.unread);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    void bind(Object item) {
        // Any item that is not a group is cast to ContactBean, so the list may hold only these two
        // types.
        if (item instanceof SupGroupBean) {
            SupGroupBean group = (SupGroupBean) item;
            chatId = group.getId();
            avatar.setGroup(group);
            name.setText(BubbleMessageHelper.getGroupDisplayName(group));
        } else {
            ContactBean contact = (ContactBean) item;
            chatId = contact.getUid();
            avatar.setUser(contact);
            name.setText(contact.getDisplayName());
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(chatId);
        // With no messages yet, content and time are set to empty strings rather than keeping text
        // from a recycled row.
        EMMessage last = conversation.getLastMessage();
        content.setText(last == null ? "" : ChatNotifier.getMessageText(ChatManager.getMsgType(last), last,
                itemView.getContext()));
        time.setText(last == null ? "" : TimeFormatUtil.formatRelativeTime(itemView.getContext(), last.getMsgTime()));
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        // GONE, so a zero count takes no room; the text is still set to the count.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Selection is keyed by adapter position, so a recycled holder must recheck it on every
        // bind.
        itemView.setSelected(listView.selectedPositions.contains(getAdapterPosition()));
    }

    @Override
    public void onClick(View v) {
        if (BubbleChatListView.isEditMode()) {
            listView.toggleSelection(getAdapterPosition());
        } else {
            BubbleMessageHelper.sendStringEvent(chatId, listView.handler);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        listView.toggleSelection(getAdapterPosition());
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
    }
}
