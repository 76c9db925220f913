package com.evrotia.golauncher.notificationtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evrotia.golauncher.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification toolbar: started with the launcher and after boot, in the foreground, its toggles switch wifi, the ringer, bluetooth and the torch. */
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
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiService.class.getName(), started.getComponent().getClassName());

        NotiService service = Robolectric.buildService(NotiService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent("com.evrotia.socialscreen.notification.wifi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.isWifiEnabled());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        app.sendBroadcast(new Intent("com.evrotia.socialscreen.notification.sound"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        bt.disable();
        app.sendBroadcast(new Intent("com.evrotia.socialscreen.notification.bluetooth"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bt.isEnabled());

        app.sendBroadcast(new Intent("com.evrotia.socialscreen.notification.light"));
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = service.flashController.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        app.sendBroadcast(new Intent("com.evrotia.socialscreen.notification.light"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.flashController.camera);
        assertTrue(shadowOf(camera).isReleased());
    }
}
