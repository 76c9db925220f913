/*
 * Foreground service that owns an ongoing notification whose custom layout is a row of toggle
 * buttons. onCreate builds the FlashController, probes the flash once, creates and registers the
 * two receivers, then shows the notification. The probe must come before showNotification, because
 * it picks the layout and decides whether the flash button is wired. Button taps return as
 * broadcasts to ActionReceiver, which changes device state; the system broadcasts that follow
 * reach StateReceiver, which calls the icon setters. Each setter edits the shared notification's
 * RemoteViews and reposts it under the same id.
 */
package com.evrotia.golauncher.notificationtool;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.utils.LauncherConfig;

public class NotiService extends Service {
    /**
     * Package-visible so that ActionReceiver can switch the torch; set to null in onDestroy.
     */
    FlashController flashController;
    /**
     * Fixed once in onCreate; it selects the layout that has the flash button.
     */
    private boolean flashSupported;
    private BroadcastReceiver actionReceiver;
    private BroadcastReceiver stateReceiver = null;
    /**
     * Built once in showNotification and then changed in place by every icon setter, so the
     * setters depend on it existing.
     */
    private Notification notification;
    // Indexed by the ringer mode: silent (0), vibrate (1), normal (2)
    private int[] ringerIcons = new int[] { R.drawable.notipanel_silent, R.drawable.notipanel_vibrate, R.drawable.notipanel_loudest};

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        flashController = new FlashController(getApplicationContext());
        flashSupported = flashController.isFlashAvailable();
        // The receivers must exist before registration, because registerReceivers passes these
        // fields directly.
        createReceivers();
        registerReceivers();
        showNotification();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.socialscreen.notification.wifi");
        filter.addAction("com.evrotia.socialscreen.notification.bluetooth");
        filter.addAction("com.evrotia.socialscreen.notification.sound");
        filter.addAction("com.evrotia.socialscreen.notification.light");
        filter.addAction("com.evrotia.socialscreen.notification.camera");
        filter.addAction("com.evrotia.socialscreen.notification.settings");
        // Panel button actions go to ActionReceiver. System state changes and the flashlight
        // on/off actions go to StateReceiver.
        registerReceiver(actionReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter2.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter2.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter2.addAction("com.evrotia.socialscreen.flashlight.on");
        filter2.addAction("com.evrotia.socialscreen.flashlight.off");
        registerReceiver(stateReceiver, filter2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops callbacks that would otherwise touch the notification or the
        // flashController, which is set to null next.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(stateReceiver);
        flashController = null;
    }

    private void createReceivers() {
        actionReceiver = new ActionReceiver(this);
        stateReceiver = new StateReceiver(this);
    }

    /**
     * Swaps the Wi-Fi button image. Calling startForeground with the same id replaces the
     * notification on screen rather than adding a second one.
     */
    final void setWifiIcon(boolean on) {
        if (on) {
            notification.contentView.setImageViewResource(R.id.txt_action_wifi,
                    R.drawable.notipanel_wifi_on);
        } else {
            notification.contentView.setImageViewResource(R.id.txt_action_wifi,
                    R.drawable.notipanel_wifi_off);
        }
        startForeground(4616, notification);
    }

    final void setBluetoothIcon(boolean on) {
        if (on) {
            notification.contentView.setImageViewResource(R.id.txt_action_bluetooth,
                    R.drawable.notipanel_bt_on);
        } else {
            notification.contentView.setImageViewResource(R.id.txt_action_bluetooth,
                    R.drawable.notipanel_bt_off);
        }
        startForeground(4616, notification);
    }

    final void setFlashIcon(boolean on) {
        if (on) {
            notification.contentView.setImageViewResource(R.id.txt_action_flash,
                    R.drawable.notipanel_flash_on);
        } else {
            notification.contentView.setImageViewResource(R.id.txt_action_flash,
                    R.drawable.notipanel_flash_off);
        }
        startForeground(4616, notification);
    }

    /**
     * Reads the current ringer mode instead of taking it as an argument. For example,
     * RINGER_MODE_VIBRATE is 1, which selects the vibrate drawable.
     */
    final void setSoundIcon() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        int icon = ringerIcons[mode];
        notification.contentView.setImageViewResource(R.id.txt_action_sound, icon);
        startForeground(4616, notification);
    }

    private void showNotification() {
        // With flash support the extra layout is used, and it contains the flash button.
        int rootLayout = flashSupported ? R.layout.notipanel_extra : R.layout.notipanel;
        RemoteViews contentView = new RemoteViews(getPackageName(), rootLayout);

        // Every button shares request code 0, but each intent has a different action, so each gets
        // its own PendingIntent. FLAG_UPDATE_CURRENT reuses any PendingIntent already registered
        // for the same intent.
        Intent wifiIntent = new Intent();
        wifiIntent.setAction("com.evrotia.socialscreen.notification.wifi");
        PendingIntent wifiPendingIntent =
                PendingIntent.getBroadcast(this, 0, wifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent soundIntent = new Intent();
        soundIntent.setAction("com.evrotia.socialscreen.notification.sound");
        PendingIntent soundPendingIntent =
                PendingIntent.getBroadcast(this, 0, soundIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btIntent = new Intent();
        btIntent.setAction("com.evrotia.socialscreen.notification.bluetooth");
        PendingIntent btPendingIntent =
                PendingIntent.getBroadcast(this, 0, btIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cameraIntent = new Intent();
        cameraIntent.setAction("com.evrotia.socialscreen.notification.camera");
        PendingIntent cameraPendingIntent =
                PendingIntent.getBroadcast(this, 0, cameraIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Intent lightIntent = new Intent();
        lightIntent.setAction("com.evrotia.socialscreen.notification.light");
        PendingIntent lightPendingIntent =
                PendingIntent.getBroadcast(this, 0, lightIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settingsIntent = new Intent();
        settingsIntent.setAction("com.evrotia.socialscreen.notification.settings");
        PendingIntent settingsPendingIntent =
                PendingIntent.getBroadcast(this, 0, settingsIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        contentView.setOnClickPendingIntent(R.id.txt_action_wifi, wifiPendingIntent);
        contentView.setOnClickPendingIntent(R.id.txt_action_bluetooth, btPendingIntent);
        contentView.setOnClickPendingIntent(R.id.txt_action_sound, soundPendingIntent);
        contentView.setOnClickPendingIntent(R.id.txt_action_camera, cameraPendingIntent);
        // The light intent is attached only when the chosen layout includes the flash button.
        if (flashSupported) {
            contentView.setOnClickPendingIntent(R.id.txt_action_flash, lightPendingIntent);
        }
        contentView.setOnClickPendingIntent(R.id.txt_action_settings, settingsPendingIntent);

        notification =
                new NotificationCompat.Builder(this.getApplicationContext())
                    .setContent(contentView)
                    .setTicker(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        // FLAG_NO_CLEAR keeps the panel from being removed by clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Makes the service foreground right away. The setters below then repost the same
        // notification with the current states.
        startForeground(4616, notification);

        // The initial icons mirror the current Wi-Fi, ringer and Bluetooth states. The flash icon
        // keeps the layout's default until a flash action arrives.
        setWifiIcon(LauncherConfig.isWifiEnabled(getApplicationContext()));
        setSoundIcon();
        setBluetoothIcon(LauncherConfig.isBluetoothEnabled());
    }
}
