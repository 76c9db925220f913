/*
 * RecyclerView adapter over chatView.messages. Each message's view type packs its direction and
 * message type. createMessageView decodes that type to pick a left or right layout, and every row
 * is bound by BubbleMessageViewHolder with the chat view attached. The list is read through
 * chatView on each call, so a list swapped in by LoadMessagesRunnable is picked up at the next
 * notify.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.chat.ChatMessageUtil;

class MessageAdapter extends RecyclerView.Adapter<BubbleMessageViewHolder> {


    final BubbleChatView chatView;

    MessageAdapter(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public BubbleMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BubbleMessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }


    @Override
    public int getItemCount() {
        // Reads the field each time instead of caching it, because the list object can be
        // replaced.
        return chatView.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ChatMessageUtil encodes direction and type into one int, which createMessageView splits
        // apart again.
        return ChatMessageUtil.getViewType(chatView.messages.get(position));
    }

    public BubbleMessageViewHolder createMessageView(ViewGroup parent, int viewType) {
        // Logged in hex, where the packed direction and type parts are easier to read.
        SupLog.debug("viewType: " + Integer.toHexString(viewType));
        // Both decoded indices must lie within the enums' value ranges, or values()[...] throws
        // ArrayIndexOutOfBoundsException.
        EMMessage.Direct direct = EMMessage.Direct.values()[ChatMessageUtil.getDirectIndex(viewType)];
        ChatManager.MsgType msgType = ChatManager.MsgType.values()[ChatMessageUtil.getMsgTypeIndex(viewType)];
        // -1 marks that no layout is chosen yet; only the RECEIVE and SEND branches set one.
        int layout = -1;
        switch (direct) {
            // Received messages use the _l layouts. MAGIC has its own magic image layout, IMAGE
            // and WALLPAPER share the image layout, and every other type, including unlisted ones,
            // falls back to the text layout.
            case RECEIVE:
                switch (msgType) {
                    case TXT:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case MAGIC:
                        layout = LayoutRes.item_chat_magic_image_l;
                        break;
                    case IMAGE:
                        layout = LayoutRes.item_chat_image_l;
                        break;
                    case WALLPAPER:
                        layout = LayoutRes.item_chat_image_l;
                        break;
                    case VERSIONUPDATE:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case VIDEO:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case LOCATION:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case VOICE:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case FILE:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    case CMD:
                        layout = LayoutRes.item_chat_text_l;
                        break;
                    default:
                        layout = LayoutRes.item_chat_text_l;
                }

                break;
            // Sent messages mirror the receive mapping with the _r layouts.
            case SEND:
                switch (msgType) {
                    case TXT:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case MAGIC:
                        layout = LayoutRes.item_chat_magic_image_r;
                        break;
                    case IMAGE:
                        layout = LayoutRes.item_chat_image_r;
                        break;
                    case WALLPAPER:
                        layout = LayoutRes.item_chat_image_r;
                        break;
                    case VERSIONUPDATE:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case VIDEO:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case LOCATION:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case VOICE:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case FILE:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    case CMD:
                        layout = LayoutRes.item_chat_text_r;
                        break;
                    default:
                        layout = LayoutRes.item_chat_text_r;
                }
                break;
        }
        // attachToRoot is false, because RecyclerView attaches the item view itself, but the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The holder gets the chat view so it can reach the shared state while binding.
        return new BubbleMessageViewHolder(chatView, view);
    }

    public void bindMessage(BubbleMessageViewHolder holder, int position) {
        // The position indexes the current chatView.messages, the same list getItemCount sizes.
        holder.bind(chatView.messages.get(position));
    }
}
