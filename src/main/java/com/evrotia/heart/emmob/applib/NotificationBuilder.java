/*
 * Collects a notification's fields through chained setters. In send, it hands them to a new
 * NotificationPoster bound to the owning notifier's context, manager and the chosen id. Sound and
 * vibrate start enabled and are turned off only through their setters.
 */
package com.evrotia.heart.emmob.applib;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;

import com.evrotia.heart.DimenRes;
import com.evrotia.heart.DrawableRes;

/**
 * @Description 通知对象建造者
 */
public class NotificationBuilder {
    private String title;
    private String content;
    private String subText;
    private int notificationId;
    private Intent intent;
    private Bitmap bitmap;
    private boolean vibrate;
    private boolean sound;
    private boolean soundEnabledFlag;

    /**
     * Supplies context and notificationManager at send time, so the notifier must have been inited
     * by then.
     */
    final HXNotifier notifier;

    /**
     * Has no setter; while it is 0, send falls back to DrawableRes.icon_message.
     */
    private int icon;

    public NotificationBuilder(HXNotifier notifier) {
        this.notifier = notifier;
        this.soundEnabledFlag = true;
        this.vibrate = true;
        this.sound = true;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public NotificationBuilder setSubText(String subText) {
        this.subText = subText;
        return this;
    }


    /**
     * Serves as both the notification id and the PendingIntent request code. Sending again with
     * the same id replaces the earlier notification and updates the extras of its intent.
     */
    public NotificationBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public NotificationBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }


    public NotificationBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public NotificationBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }


    public NotificationBuilder setSound(boolean sound) {
        this.sound = sound;
        return this;
    }


    public void send() {
        NotificationPoster poster = new NotificationPoster(notifier.context, notificationId, notifier.notificationManager);
        // Before Lollipop, the large icon is cut down to fit within the notifiction_icon_width
        // dimension on each side, and ThumbnailUtils scales and center-crops it to that size.
        // Example with a 128px limit: a 300x90 bitmap becomes 128x90, and a 64x64 bitmap keeps its
        // size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Resources resources = notifier.context.getResources();
            int notifiction_icon_width = resources.getDimensionPixelSize(DimenRes.notifiction_icon_width);
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                        bitmap.getWidth() > notifiction_icon_width ? notifiction_icon_width : bitmap.getWidth(),
                        bitmap.getHeight() > notifiction_icon_width ? notifiction_icon_width : bitmap.getHeight());
            }
        }
        // The intent is wrapped with PendingIntent.getService, so a tap starts a service. content
        // is shown as the ticker and subText as the body text, and the lights flag is passed as
        // false.
        poster.show(PendingIntent.getService(notifier.context,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT),//pending intent
                bitmap,//icon
                icon != 0? icon :  DrawableRes.icon_message,
                content,//ticker 状态栏内容。
                title,//title
                subText,//content text
                sound,
                vibrate,
                false);
    }
}
