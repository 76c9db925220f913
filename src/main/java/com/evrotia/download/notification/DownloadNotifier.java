/*
 * Posts one system notification for a file download and keeps updating it in place, because every
 * notify call uses the same notificationId. show() has to run first: it builds the
 * NotificationCompat.Builder that each later method changes and posts again. The progress,
 * install, pause, resume and downloading methods each change only a few fields, such as the text,
 * the progress bar, the ongoing flag or the tap intent. The title, ticker, icons and timestamp set
 * in buildNotification therefore stay the same across every state. The install state points the
 * tap at the downloaded file, opened as an Android package.
 */
package com.evrotia.download.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evrotia.download.NotificationDimens;
import com.evrotia.download.DownloadStrings;
import com.evrotia.download.NotificationIcons;
import com.evrotia.download.util.DownloadLog;

import java.io.File;

public class DownloadNotifier {


    /**
     * 通知栏中的Id
     */
    int notificationId;
    /**
     * 文件之名字
     */
    String fileName = "";
    /**
     * Used for every string lookup after construction; show() builds its notification with the
     * context passed to it instead.
     */
    Context context;
    /**
     * 通知栏
     */
    NotificationCompat.Builder builder;
    /**
     * 自定义 pendingIntent
     */
    PendingIntent contentIntent;
    /**
     * 通知栏管理类
     */
    NotificationManager notificationManager;

    /**
     * 文件下载提示通知
     * @param context 上下文
     * @param customCentIntent 自定义意图
     * @param notificationId 下载的ID
     * @param fileName 文件名称
     */
    public DownloadNotifier(Context context, PendingIntent customCentIntent, int notificationId, String fileName) {
        this.context = context;
        this.notificationId = notificationId;
        this.fileName = fileName;
        this.contentIntent = customCentIntent;
        // Fetched once here; every later method posts through this manager.
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a fresh builder each time, so calling it again drops any text, intent or ongoing
     * changes made by the other methods and resets the bar to 0 of 100.
     */
    public void show(Context context){
        DownloadLog.logWithTag("Download", "Download : " + "开始下载");
        //显示下载状态
        builder = buildNotification(context);
        builder.setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Update progress.
     */
    public void updateProgress(int progress) {

        if (builder != null) {
            // For progress 42 this shows the download_ing string followed by five spaces and
            // "(42%)". The number is shown exactly as passed in, with no clamping.
            builder.setContentText(context.getString(DownloadStrings.download_ing) + "     (" + progress + "%)");
        }
        // A maximum of 100 makes progress a percentage, and false keeps the bar determinate.
        builder.setProgress(100, progress, false);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * show install prompt.
     */
    public void showInstallPrompt(File file) {
        if (builder != null) {
            DownloadLog.logWithTag("Download","Download : "+ "下载完成，请点击安装");
            builder.setContentText(context.getResources().getString(DownloadStrings.download_completed));
            // Not ongoing, so the user can now swipe the finished notification away.
            builder.setOngoing(false);
            // Passing a maximum of 0 with progress 0 removes the bar from the notification.
            builder.setProgress(0, 0, false);
        }

        Uri contentUri = Uri.fromFile(file);
        Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system offer a handler for Android packages when
        // the user taps.
        installAPKIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        // This local shadows the contentIntent field, which keeps the constructor's intent.
        // FLAG_UPDATE_CURRENT with request code notificationId updates a matching existing
        // PendingIntent instead of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, installAPKIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());

    }

    /**
     * Show paused.
     *
     * @param intentStartDownload the intent start download
     */
    public void showPaused(PendingIntent intentStartDownload) {
        if (builder != null) {
            DownloadLog.logWithTag("Download", "Download : " + "暂停下载！ 点击继续下载");
            builder.setContentText(context.getResources().getString(DownloadStrings.download_in_pausing));
            // Tapping the paused notification now fires the caller's intent, for example one that
            // resumes the download.
            builder.setContentIntent(intentStartDownload);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Sets the same pausing text, log line and tap intent as showPaused.
     */
    public void showResumable(PendingIntent intentStartDownload) {
        if (builder != null) {
            DownloadLog.logWithTag("Download", "Download : " + "暂停下载！ 点击继续下载");
            builder.setContentText(context.getResources().getString(DownloadStrings.download_in_pausing));
            builder.setContentIntent(intentStartDownload);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    public void showDownloading(PendingIntent startDownload) {
        if (builder != null) {
            DownloadLog.logWithTag("Download", "Download : " + "下载中");
            builder.setContentIntent(startDownload);
            // Ongoing again, so the notification can't be swiped away while the download runs.
            builder.setOngoing(true);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Build notification.
     *
     * @param context the context
     */
    private NotificationCompat.Builder buildNotification(Context context) {
        String titleForm = context.getResources().getString(DownloadStrings.download_title);
        String tickerForm = context.getResources().getString(DownloadStrings.download_title_ing);
        // Each string resource is used as a format pattern with fileName as its only argument.
        String title = String.format(titleForm, fileName);
        String ticker = String.format(tickerForm, fileName);

        // Minimum priority keeps the notification low in the shade. autoCancel false keeps it
        // after a tap, and ongoing true stops swipe dismissal during the download.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(title)
                .setTicker(ticker)
                .setAutoCancel(false)
                .setOngoing(true)
        ;

        // Uses the app's launcher icon as the large icon. The cast requires that drawable to be a
        // BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(context.getApplicationInfo().icon)).getBitmap();

        // Below API 21 the large icon is limited to notifiction_icon_width pixels per side. With a
        // max of 64, a 192x192 icon becomes a 64x64 thumbnail, while a 48x48 icon keeps its size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0版本以下 需要限制 尺寸
            builder.setSmallIcon(NotificationIcons.icon_message);
            int max = context.getResources().getDimensionPixelSize(NotificationDimens.notifiction_icon_width);
            if (icon != null) {
                int width = icon.getWidth() > max ? max : icon.getWidth();
                int height = icon.getHeight() > max ? max : icon.getHeight();

                // extractThumbnail scales the bitmap and crops it from the centre to the target
                // size.
                icon = ThumbnailUtils.extractThumbnail(icon, width, height);
            }
        } else {
            builder.setSmallIcon(NotificationIcons.icon_message);
        }

        if (icon != null) {
            builder.setLargeIcon(icon);

        }


        // Starts every new notification with a determinate bar at 0 of 100.
        builder.setProgress(100, 0, false);

        return builder;
    }
}
