/*
 * Tracks one outgoing chat message and mirrors the SDK's send callbacks in its bubble item.
 * Progress values are posted to the UI handler, and the first progress callback also refreshes the
 * item and shows the in-progress status. Success or error refreshes the item and shows the final
 * status. Success also fills the bar, broadcasts a wallpaper update for wallpaper messages and
 * reports the message.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ChatManager.MsgType;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class SendMessageCallback implements EMCallBack {
    final BubbleMessageViewHolder chatItem;
    final EMMessage message;
    
    // true until the first progress callback has switched the item to INPROGRESS
    private boolean progressStarted;

    SendMessageCallback(BubbleMessageViewHolder chatItem, EMMessage message) {
        this.chatItem = chatItem;
        this.message = message;
        this.progressStarted = true;
    }

    @Override
    public void onSuccess() {
        if (chatItem.progressBar != null) {
            chatItem.progressBar.setCurrentProgress(100);
        }
        // The position is looked up with indexOf on each callback rather than stored, so it
        // follows the message if items shift; a message no longer in the conversation gives -1.
        int position = chatItem.chatView.conversation.getAllMessages().indexOf(message);
        chatItem.chatView.refreshItem(position);
        chatItem.chatView.showStatus(Status.SUCCESS);
        if (ChatManager.getMsgType(message) == MsgType.WALLPAPER) {
            LiveWallpaperHelper.broadcastUpdateWallpaper(chatItem.chatView.getContext());
        }
        BubbleConfig.reportMessage(message, chatItem.chatView.getContext());
    }

    @Override
    public void onError(int code, String error) {
        int position = chatItem.chatView.conversation.getAllMessages().indexOf(message);
        chatItem.chatView.refreshItem(position);
        chatItem.chatView.showStatus(Status.FAIL);
    }

    @Override
    public void onProgress(int progress, String status) {
        chatItem.chatView.uiHandler.post(new ProgressUpdater(this, progress));
        // Only the first call refreshes the item and sets INPROGRESS; later calls, such as 40 then
        // 70, only post the new value to the bar.
        if (progressStarted) {
            int position = chatItem.chatView.conversation.getAllMessages().indexOf(message);
            chatItem.chatView.refreshItem(position);
            chatItem.chatView.showStatus(Status.INPROGRESS);
            progressStarted = false;
        }
    }
}
