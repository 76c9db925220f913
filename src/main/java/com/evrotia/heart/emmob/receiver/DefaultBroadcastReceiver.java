/*
 * Receives chat-SDK and system broadcasts and routes them. Offline and new chat messages are
 * looked up by id and turned into notifications and optional screen bubbles, command messages go
 * to CmdDispatcher, and a connectivity change triggers a reconnect when a network is available.
 * Group destroy, invitation and user-removed broadcasts are only logged. Each of the two if-chains
 * picks at most one handler.
 */
package com.evrotia.heart.emmob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.CmdDispatcher;

/**
 * 后台接收消息的广播接收器
 */
public class DefaultBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SupLog.debug("MessageManager receiver");
        // A null intent is ignored entirely.
        if (null != intent) {
            String action = intent.getAction();
            EMChatManager msgManager = EMChatManager.getInstance();
            // The SDK action names are compared only when an EMChatManager instance exists. The
            // group actions below are checked whether or not it exists.
            if (msgManager != null) {
                if (TextUtils.equals(action, msgManager.getOfflineMessageBroadcastAction())) {
                    handleOfflineMessage(context, intent);
                } else if (TextUtils.equals(action, msgManager.getCmdMessageBroadcastAction())) {
                    handleCmdMessage(intent);
                } else if (TextUtils.equals(action, msgManager.getNewMessageBroadcastAction())) {
                    handleNewMessage(context, intent);
                } else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                    onNetworkConnected(context);
                }
            }
            // These group broadcasts only write diagnostics and change no group state here.
            if (TextUtils.equals(action, GroupManager.getDestroyAction())) {
                logGroupDisband(intent);
            } else if (TextUtils.equals(action, GroupManager.getInvitationAction())) {
                logGroupInvite(intent);
            } else if (TextUtils.equals(action, GroupManager.getUserRemovedAction())) {
                logGroupId(intent);
            }
        }
    }

    private void logGroupId(Intent intent) {
        if (null != intent) {
            SupLog.debug("groupid : " + intent.getStringExtra("groupId"));
        }
    }

    private void logGroupInvite(Intent intent) {
        if (null != intent) {
            // Missing groupId, inviter or reason extras appear as the text "null" in the log.
            SupLog.debug("groupId : " + intent.getStringExtra("groupId") + " inviter : "
                    + intent.getStringExtra("inviter") + " reason : "
                    + intent.getStringExtra("reason"));
        }
    }

    private void logGroupDisband(Intent intent) {
        if (null != intent) {
            SupLog.debug("groupid : " + intent.getStringExtra("groupId"));
        }
    }

    private void handleOfflineMessage(Context context, Intent intent) {
        SupLog.debug("MessageManager Offline receiver");
        if (intent != null) {
            // 获取消息id
            String msgId = intent.getStringExtra("msgid");
            // A missing or empty msgid is skipped rather than looked up.
            if (!TextUtils.isEmpty(msgId)) {
                dispatchMessage(context, msgId);
            }
        }
    }

    private void handleCmdMessage(Intent intent) {
        SupLog.debug("MessageManager cmd receiver");
        if (intent != null) {
            // A command message arrives as a parcelable under the "message" extra rather than as
            // an id, and it is handed to the dispatcher even when that extra is absent.
            EMMessage message = (EMMessage) intent.getParcelableExtra("message");
            CmdDispatcher.getInstance().dispatch(message);
        }
    }

    private void handleNewMessage(Context context, Intent intent) {
        SupLog.debug("MessageManager new receiver");
        if (null != intent) {
            dispatchMessage(context, intent.getStringExtra("msgid"));
        }
    }

    private void dispatchMessage(Context context, String msgId) {
        EMChatManager msgManager = EMChatManager.getInstance();
        // Only messages the SDK finds by id are dispatched; anything else is dropped without a
        // notification.
        EMMessage message = msgManager.getMessage(msgId);
        if (message != null) {
            // Only the Chat and GroupChat types are handled, and other chat types fall through
            // with no effect.
            switch (message.getChatType()) {
                case Chat:
                    ContactBean contact = ContactManager.getContact(message.getFrom());
                    if (contact != null) {
                        // When the contact's setting 256 is on, a screen bubble opens for the
                        // sender's uid. The notification below is posted either way, and also for
                        // senders with no contact entry.
                        if (contact.getSettings(256)) {
                            ScreenBubbleService.startBubbleWithSource(0,
                                    context, contact.getUid(), false);
                        }
                    }
                    HxChatHelper.getInstance2().getNotifier().notifyMessage(message, false);
                    break;
                case GroupChat:
                    // Group messages are addressed to the group, so the group is looked up by the
                    // message's recipient.
                    SupGroupBean group = GroupManager.getGroup(message.getTo());
                    // An unknown or muted group gets neither a bubble nor a notification.
                    // Otherwise the bubble depends on its own setting, and the notification always
                    // follows.
                    if (group != null && !group.getGroupSetting(SupGroupBean.SETTING_MUTE)) {
                        if (group.getGroupSetting(SupGroupBean.SETTING_DISPLAY_BUBBLE)) {
                            ScreenBubbleService.startBubbleWithSource(0,
                                    context, group.getId(), false);
                        }
                        HxChatHelper.getInstance2().getNotifier().notifyMessage(message, false);
                    }

                    break;
            }
        }
    }

    /**
     * getActiveNetworkInfo and NetworkInfo.isAvailable are deprecated Android APIs, which is why
     * this warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    /**
     * 网络连接可用时，主动重连后台。
     * @param context
     */
    private void onNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Any available network counts, whatever its type.
                if (info != null && info.isAvailable()) {
                    // Reconnect errors are printed and swallowed so they cannot escape onReceive.
                    try {
                        // 主动重连
                        HxChatHelper.getInstance2().reconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
