package com.evrotia.golauncher.notificationtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The notification toolbar: started with the launcher and after boot, in the foreground, its toggles, tapped in the status bar's shade, switch wifi, the ringer (its icon following each mode), bluetooth and the torch, and open the settings (after a login). */
@RunWith(RobolectricTestRunner.class)
public class NotiServiceTest {

    @Test
    public void startsWithTheLauncherAndAfterBootAndItsTogglesSwitchWifiSoundBluetoothAndTorch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the Application's own services
        StartProgram.startHome();
        boolean withLauncher = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            withLauncher |= i.getComponent() != null && NotiService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(withLauncher);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // to the manifest's BootCompletedReceiver
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiService.class.getName(), started.getComponent().getClassName());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true); // a phone with a torch
        NotiService service = Robolectric.buildService(NotiService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // the status bar's shade shows the toolbar; the user's finger taps its buttons
        Activity shade = Robolectric.setupActivity(Activity.class);
        android.view.View toolbar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, null);
        shade.setContentView(toolbar);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_wifi));
        assertTrue(wifi.isWifiEnabled());
        // a second tap switches wifi off; the system tells that its network dropped, and the shade shows the icon off
        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_wifi));
        assertFalse(wifi.isWifiEnabled());
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(service).getLastForegroundNotification().contentView.reapply(app, toolbar);
        assertEquals(R.drawable.notipanel_wifi_off, shadowOf(((ImageView) shade.findViewById(R.id.txt_action_wifi)).getDrawable()).getCreatedFromResId());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // each tap moves the ringer on; the system tells the change, and the shade shows the toolbar's new icon
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        int[] icons = {R.drawable.notipanel_vibrate, R.drawable.notipanel_silent, R.drawable.notipanel_loudest};
        for (int i = 0; i < modes.length; i++) {
            HeartTestSupport.tap(shade.findViewById(R.id.txt_action_sound));
            assertEquals(modes[i], audio.getRingerMode());
            app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, modes[i]));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(service).getLastForegroundNotification().contentView.reapply(app, toolbar);
            assertEquals(icons[i], shadowOf(((ImageView) shade.findViewById(R.id.txt_action_sound)).getDrawable()).getCreatedFromResId());
        }

        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        bt.disable();
        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_bluetooth));
        assertTrue(bt.isEnabled());

        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_flash));
        Camera camera = service.flashController.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_flash));
        assertNull(service.flashController.camera);
        assertTrue(shadowOf(camera).isReleased());

        // its settings button, with no one logged in, asks to log in first
        shadowOf(app).clearNextStartedActivities();
        HeartTestSupport.tap(shade.findViewById(R.id.txt_action_settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
