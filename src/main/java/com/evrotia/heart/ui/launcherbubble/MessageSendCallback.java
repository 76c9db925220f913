/*
 * SDK send callback for one message. On success, error or first progress, it refreshes the
 * message's row and reports the matching status to the chat view. On success it also broadcasts a
 * wallpaper update for WALLPAPER messages and reports the message via BubbleConfig.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class MessageSendCallback implements EMCallBack {


    final BubbleChatView chatView;
    final EMMessage message;
    /**
     * Starts true and is cleared after the first progress call, so repeated progress updates
     * refresh the row only once.
     */
    private boolean firstProgress;

    MessageSendCallback(BubbleChatView chatView, EMMessage message) {
        this.chatView = chatView;
        this.message = message;
        this.firstProgress = true;
    }

    @Override
    public void onSuccess() {
        // The row is found by looking the message up in the chat view's current list.
        chatView.refreshItem(chatView.messages.indexOf(message));
        chatView.showStatus(EMMessage.Status.SUCCESS);
        // Only WALLPAPER messages trigger the live-wallpaper update broadcast.
        if (ChatManager.getMsgType(message) == ChatManager.MsgType.WALLPAPER) {
            //broadcast change live wallpaper
            LiveWallpaperHelper.broadcastUpdateWallpaper(chatView.getContext());
        }
        BubbleConfig.reportMessage(message, chatView.getContext());    }

    @Override
    public void onError(int i, String s) {
        chatView.refreshItem(chatView.messages.indexOf(message));
        chatView.showStatus(EMMessage.Status.FAIL);
    }

    @Override
    public void onProgress(int i, String s) {
        // Later progress calls are ignored, so the in-progress status is reported a single time.
        if (firstProgress) {
            chatView.refreshItem(chatView.messages.indexOf(message));
            chatView.showStatus(EMMessage.Status.INPROGRESS);
            firstProgress = false;
        }
    }
}
