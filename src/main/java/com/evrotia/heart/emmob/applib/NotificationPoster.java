/*
 * Turns one set of notification fields into a NotificationCompat notification and posts it under
 * the id given to the constructor. show fills the builder created in the constructor through
 * applyToBuilder. buildAndNotify then builds it and calls notify, which replaces any notification
 * already showing with that id.
 */
package com.evrotia.heart.emmob.applib;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.NotificationCompat;

/**
 * @Description 通知栏弹出通知消息
 */
@SuppressLint("NewApi")
public class NotificationPoster {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private int notificationId;
    private Notification notification;

    public NotificationPoster(Context context, int notificationId, NotificationManager notificationManager) {
        this.notificationId = notificationId;
        this.context = context;
        this.notificationManager = notificationManager;
        this.builder = new NotificationCompat.Builder(this.context);
    }

    /**
     * Every field is overwritten on each call except the large icon, which stays as it was when
     * bitmap is null. The notification cancels itself when tapped and carries the maximum
     * priority.
     */
    private void applyToBuilder(PendingIntent pendingIntent, Bitmap bitmap, int icon, String ticker, String title, String contentText, boolean shouldPlaySound, boolean shouldVibrate, boolean shouldFlashLight) {
        int defaults = 0;
        this.builder.setContentIntent(pendingIntent);
        this.builder.setSmallIcon(icon);
        if (bitmap != null) {
            this.builder.setLargeIcon(bitmap);
        }
        this.builder.setTicker(ticker);
        this.builder.setContentTitle(title);
        this.builder.setContentText(contentText);
        this.builder.setWhen(System.currentTimeMillis());
        this.builder.setAutoCancel(true);
        this.builder.setPriority(Notification.PRIORITY_MAX);

        // The three flags are ORed into one defaults mask. For example, sound and vibrate without
        // lights give DEFAULT_SOUND | DEFAULT_VIBRATE, which is 1 | 2 = 3.
        if (shouldPlaySound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (shouldVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (shouldFlashLight) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        this.builder.setDefaults(defaults);
    }

    public void show(PendingIntent pendingIntent, Bitmap bitmap, int icon, String ticker, String title, String contentText, boolean shouldPlaySound, boolean shouldVibrate, boolean shouldFlashLight) {
        applyToBuilder(pendingIntent, bitmap, icon, ticker, title, contentText, shouldPlaySound, shouldVibrate, shouldFlashLight);
        buildAndNotify();
    }

    private void buildAndNotify() {
        // The built notification is kept in a field and replaced on each show.
        this.notification = this.builder.build();

        this.notificationManager.notify(this.notificationId, this.notification);
    }
}
