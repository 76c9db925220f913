/*
 * Shows status-bar notifications for chat messages, friend invites and lost network, taking all
 * per-message text, ids and flags from an HXNotificationInfoProvider such as the
 * ChatNotificationInfoProvider it creates. A chat message enters through notifyMessage, which
 * starts an asynchronous ImageLoader fetch of the large icon; NotifyImageListener then calls
 * showChatNotification with the bitmap or null. Network state changes go to NotifyHandler with a
 * one-second delay and end in showNetworkNotification, which may post a NetErrorToast. The single
 * instance comes from ChatNotifierHolder.
 */
package com.evrotia.heart.emmob.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.applib.HXNotifier;
import com.evrotia.heart.emmob.applib.HXNotifier.HXNotificationInfoProvider;
import com.evrotia.heart.emmob.applib.HXNotifier.HXNotificationInfoProvider.IntentAction;
import com.evrotia.heart.emmob.applib.NotificationBuilder;
import com.evrotia.heart.emmob.applib.SdkSettings;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.codec.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新消息提醒class
 * 
 */
public class ChatNotifier extends HXNotifier {

    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, here the
     * thread that first calls getInstance, so that thread must have one.
     */
    private Handler handler = new NotifyHandler(this);

    public static ChatNotifier getInstance() {
        return ChatNotifierHolder.instance;
    }

    /**
     * Each call builds a new provider bound to this notifier and the given context.
     */
    public HXNotificationInfoProvider createInfoProvider(Context context) {
        return new ChatNotificationInfoProvider(this, context);
    }

    /**
     * 消息提示
     * 
     * @param message
     */
    @Override
    public synchronized void notifyMessage(final EMMessage message, boolean isFriend) {
        if (message == null) {
            SupLog.debug("EMMessage is null");
            return;
        }

        // 静默消息不提醒
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }
        // When sound is explicitly disabled, the message details are not shown and a generic "new
        // message" notification is posted instead. A null SdkSettings falls through to the full
        // notification.
        SdkSettings sdkSettings = BaseChatSdkHelper.getInstance().getConfig();
        if (sdkSettings != null && !sdkSettings.isSoundEnabled()) {
            showRecentChatNotification();
            return;
        }

        // Both load callbacks of NotifyImageListener reach showChatNotification, the failure path
        // with a null bitmap that is then replaced by the app icon.
        String imageUrl = infoProvider.getLargeIcon(message);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(imageUrl, new NotifyImageListener(this, message));
    }

    /**
     * 显示消息提示
     * 
     * @param message
     * @param bitmapIcon
     */
    synchronized void showChatNotification(EMMessage message, Bitmap bitmapIcon) {
        if (infoProvider == null) {
            return;
        }
        // The cast requires the application icon to be a BitmapDrawable.
        if (bitmapIcon == null) {
            bitmapIcon = ((BitmapDrawable) context.getResources().getDrawable(
                    context.getApplicationInfo().icon)).getBitmap();
        }

        // The launch intent gets the group id for group chats and the sender for single chats;
        // other types pass "".
        String username = "";
        switch (message.getChatType()) {
            case GroupChat:
                username = message.getTo();
                break;
            case Chat:
                username = message.getFrom();
                break;
            default:
                break;
        }

        new NotificationBuilder(this).setContent(infoProvider.getDisplayedText(message))
                .setTitle(infoProvider.getTitle(message)).setSubText(infoProvider.getLatestText(message))
                .setBitmap(bitmapIcon).setNotificationId(infoProvider.getNotificationId(message))
                .setIntent(infoProvider.getLaunchIntent(context, username, IntentAction.INTENT_ACTION_BUBBLE))
                .setVibrate(infoProvider.shouldVibrate(message)).setSound(infoProvider.shouldPlaySound(message)).send();
    }

    /**
     * 显示最近会话通知
     */
    private synchronized void showRecentChatNotification() {
        if (infoProvider == null) {
            return;
        }
        String gotNewMessage = getString(context, R.string.you_got_new_message);
        // The fixed id 1 means every generic new-message notification reuses the same id.
        new NotificationBuilder(this).setContent(gotNewMessage)
                .setTitle(AppUtils.getAppName(context)).setSubText(gotNewMessage)
                .setBitmap(((BitmapDrawable) context.getResources().getDrawable(
                        context.getApplicationInfo().icon)).getBitmap())
                .setNotificationId(1)
                .setIntent(infoProvider.getLaunchIntent(context, "recentChat", IntentAction.INTENT_ACTION_BUBBLE))
                .setVibrate(infoProvider.shouldVibrate(null)).setSound(infoProvider.shouldPlaySound(null)).send();
    }

    @Override
    public synchronized void notifyInvite(InviteMessage message) {
        if (message == null) {
            SupLog.debug("EMMessage is null");
            return;
        }

        if (infoProvider == null) {
            return;
        }

        // Invites always use id 16 and the "friendRequest" name. The title formats
        // notify_title_apply with the requester's nickname, and the subtext shows the request
        // reason.
        BitmapDrawable btm = (BitmapDrawable) context.getResources().getDrawable(
                context.getApplicationInfo().icon);

        new NotificationBuilder(this).setContent(
                context.getResources().getString(R.string.notify_tiker_apply))
                .setTitle(
                        String.format(
                                context.getResources().getString(R.string.notify_title_apply),
                                message.getNickname())).setSubText(message.getReason())
                .setBitmap(btm.getBitmap()).setNotificationId(16)
                .setIntent(infoProvider.getLaunchIntent(context, "friendRequest", IntentAction.INTENT_ACTION_BUBBLE))
                .setVibrate(infoProvider.shouldVibrate(null)).setSound(infoProvider.shouldPlaySound(null)).send();
    }

    @Override
    public void setNotifyEnabled(boolean isEnabled) {
        // Debounce: any pending state change is dropped and the new one is delivered after 1000
        // ms. As a result, quick on/off toggles within a second produce a single
        // showNetworkNotification call carrying the last state.
        handler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = isEnabled ? 1 : 0;
        // delay 1s to notify
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Process-wide flag set by NetErrorToast when the toast runs; once set, later network losses
     * post no toast.
     */
    static boolean netErrorShown = false;

    /**
     * Id 17 is used both to post and to cancel, so re-enabling removes the notification posted on
     * loss. Request code 17 with FLAG_UPDATE_CURRENT keeps one pending intent to the settings
     * service and updates it.
     */
    final void showNetworkNotification(boolean isEnabled) {
        if (isEnabled) {
            cancel(17);
        } else {
            // Add sup setting intent
            Intent intent = infoProvider.getLaunchIntent(context, "", IntentAction.INTENT_ACTION_SETTING);
            PendingIntent contentIntent = PendingIntent.getService(context,
                    17, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // setPriority is called twice, and the builder keeps the later PRIORITY_MAX.
            Notification notification = new NotificationCompat.Builder(context).setPriority(
                    NotificationCompat.PRIORITY_LOW)
                    .setTicker(context.getResources().getString(R.string.notify_net_title))
                    .setContentTitle(context.getResources().getString(R.string.notify_net_title))
                    .setContentText(context.getResources().getString(R.string.notify_net_body))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(DrawableRes.icon).setContentIntent(contentIntent).build();
            // the notification cannot be cleared by the user
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notificationManager.notify(17, notification);

            // The toast is posted through the handler and sets netErrorShown only when it runs.
            if (!netErrorShown) {
                // show error toast
                handler.post(new NetErrorToast(this));
            }
        }
    }

    /**
     * 获取消息描述
     */
    public static String getMessageText(ChatManager.MsgType type, EMMessage message,
            Context context) {
        // "......" is returned for types not listed, which also log an error to stderr. The
        // location text names the sender id for received messages and uses a fixed prefix for sent
        // ones.
        String txt = "......";
        switch (type) {
            case FILE:
                txt = getString(context, R.string.file);
                break;
            case IMAGE:
                txt = getString(context, R.string.picture);
                break;
            case LOCATION:
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    txt = String.format(getString(context, R.string.location_recv),
                            message.getFrom());
                } else {
                    txt = getString(context, R.string.location_prefix);
                }
                break;
            case TXT:
                // Requires the body to be a TextMessageBody; otherwise the cast throws.
                txt = ((TextMessageBody) message.getBody()).getMessage();
                break;
            case VOICE:
                txt = getString(context, R.string.voice);
                break;
            case VIDEO:
                txt = getString(context, R.string.video);
                break;
            case WALLPAPER:
                txt = getString(context, R.string.wallpaper);
                break;
            case VERSIONUPDATE:
                txt = getString(context, R.string.version_update);
                break;
            case MAGIC:
                txt = getString(context, R.string.magic);
                break;
            default:
                System.err.println("error, unknow type");
                break;
        }

        return txt;

    }

    /**
     * Resource string lookup through the given context.
     */
    static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
