/*
 * Main-thread handler that applies requests, keyed by msg.what, to the manager's chat view and
 * bubble state. Nothing is done while the manager has no chat view, so messages that arrive before
 * it exists are dropped. The preview cases hide the screen bubble while the manager is expanded.
 * The pager case schedules a recheck on the manager's delay handler.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

class BubbleMessageHandler extends Handler {
    final BubbleManager owner;

    BubbleMessageHandler(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @SuppressWarnings("null")
    @Override
    public void handleMessage(Message msg) {
        if (owner.chatView == null) {
            return;
        }

        switch (msg.what) {
            // switch the chat to the given user
            case 292:
                // The bubble is added before the switch and the index lookup, and the index is
                // derived from the name stored just before it.
                String user = (String) msg.obj;
                owner.addBubble(user, false);
                owner.switchChatUser(user);
                owner.currentUserName = user;
                owner.currentIndex = owner.indexOfUser(owner.currentUserName);
                break;
            // preview a live wallpaper from a message
            case 304: {
                if (msg.obj != null) {
                    EMMessage emMessage = (EMMessage) msg.obj;
                    LiveWallpaperBean wallpaperBean = ChatManager.getWallpaperBean(emMessage);
                    owner.chatView.setLiveWallpaperBean(wallpaperBean);
                    owner.chatView.showPreview(false);
                }
                // Runs even when msg.obj is null, so an empty preview request still hides the
                // screen bubble while expanded.
                if (owner.expanded)
                    owner.setScreenBubbleVisible(false);
            }
                break;
            // preview a magic message
            case 308: {
                if (msg.obj != null) {
                    MagicMessageBean expBean = (MagicMessageBean) msg.obj;
                    owner.chatView.setMagicMessageBean(expBean);
                    owner.chatView.showPreview(true);
                }
                if (owner.expanded)
                    owner.setScreenBubbleVisible(false);
            }
                break;
            // toggle the magic input
            case 296: {
                // msg.obj must be a Boolean; a null would throw NullPointerException on unboxing.
                boolean editMode = (Boolean) msg.obj;
                if (editMode)
                    owner.chatView.showMagicInput();
                else
                    owner.chatView.hideMagicInput();
            }
                break;
            case 320: {
                // Skipped while the magic input is open. Otherwise the pager shows, and a check
                // runs 200 ms later that hides the screen bubble if an overlay is showing by then.
                if (!owner.chatView.isMagicInputShowing()) {
                    owner.chatView.showPager();
                    owner.delayHandler.postDelayed(new RecheckBubbleTask(this), 200);
                }
            }
                break;
            default:
                break;

        }
        super.handleMessage(msg);
    }
}
