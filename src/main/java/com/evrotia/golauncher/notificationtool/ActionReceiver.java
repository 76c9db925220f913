/*
 * Handles the broadcasts sent by the notification panel's buttons. It toggles Wi-Fi, Bluetooth,
 * the ringer mode and the torch, or it launches a camera app or the settings screen. NotiService
 * creates and registers it, and it reaches back into that service for the flash controller and the
 * flash icon. Torch state lives in this receiver's lightOn flag, so turnOnLight and turnOffLight
 * act only when the flag shows the other state. To find a camera, it first tries fixed package and
 * activity pairs, then scans the installed system packages.
 */
package com.evrotia.golauncher.notificationtool;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.widget.Toast;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.setting.SettingActivity;

import java.util.List;

class ActionReceiver extends BroadcastReceiver {
    /**
     * Records whether this receiver switched the torch on. The light and camera actions read it,
     * and it starts false each time the service creates a new receiver.
     */
    private boolean lightOn = false;
    final NotiService service;
    /**
     * Package names tried in order when launching the camera. startCameraActivity pairs each one
     * with every entry of cameraActivities.
     */
    final String[] galleryPackages = { "com.android.gallery3d", "com.google.android.gallery3d" };
    final String[] cameraActivities = { "com.android.camera.CameraLauncher",
            "com.android.camera.CameraEntry", "com.android.hwcamera" };

    ActionReceiver(NotiService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions not listed here match no case and do nothing.
        switch (action) {
            case "com.evrotia.socialscreen.notification.wifi":
                try {
                    // A failure in the refresh is only printed, and the Wi-Fi toggle below still
                    // runs.
                    DeviceUtils.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Flips the setting by writing the negation of the state LauncherConfig reports.
                // The panel icon is not changed here; StateReceiver updates it from the Wi-Fi
                // broadcasts.
                LauncherConfig.setWifiEnabled(context, !LauncherConfig.isWifiEnabled(context));
                break;

            case "com.evrotia.socialscreen.notification.sound": {
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                // A mode outside the three cases below leaves the ringer untouched. The icon
                // follows through the ringer broadcast that StateReceiver handles.
                int mode = audioManager.getRingerMode();
                // Cycles normal -> vibrate -> silent -> normal
                switch (mode) {
                    case AudioManager.RINGER_MODE_VIBRATE: {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                        break;
                    case AudioManager.RINGER_MODE_SILENT: {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                        break;
                    case AudioManager.RINGER_MODE_NORMAL: {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                        break;
                }
            }
                break;
            case "com.evrotia.socialscreen.notification.bluetooth": {
                try {
                    DeviceUtils.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                // On devices without Bluetooth the default adapter is null, so the button does
                // nothing.
                if (btAdapter != null) {
                    if (btAdapter.isEnabled()) {
                        btAdapter.disable();
                    } else {
                        btAdapter.enable();
                    }
                }
            }
                break;
            case "com.evrotia.socialscreen.notification.camera": {
                try {
                    // Turning the torch off first releases the camera held by FlashController
                    // before another app opens it. A failure is only printed, and the launch is
                    // still attempted.
                    turnOffLight();
                    DeviceUtils.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    launchCamera(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
                break;
            case "com.evrotia.socialscreen.notification.light": {
                try {
                    // The handler is empty, so a failed toggle gives no message. lightOn also
                    // keeps its old value, because it is set only after the flash call returns.
                    if (lightOn) {
                        turnOffLight();
                    } else {
                        turnOnLight();
                    }

                } catch (Exception e) {
                }
            }
                break;
            case "com.evrotia.socialscreen.notification.settings": {
                try {
                    // Settings open before the refresh, and an exception from either one is
                    // swallowed.
                    openSettings(context);
                    DeviceUtils.refresh();
                } catch (Exception e) {
                }
            }
                break;
        }
    }

    /**
     * Stops at the first fixed package and activity pair that starts. Otherwise it scans every
     * installed package for a matching system app, and it shows the toast only if nothing
     * launched. For example, if com.android.gallery3d with CameraLauncher exists, the first call
     * returns true and no scan happens.
     */
    private void launchCamera(Context ctx) {
        for (int i = 0; i < galleryPackages.length; i++) {
            if (startCameraActivity(ctx, i)) {
                return;
            }
        }

        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo pkgInfo : packages) {
            if (launchPackageMatching(packageManager, pkgInfo, "camera", ctx)) {
                return;
            }
        }
        ToastUtils.showToast(R.string.noti_tool_camera_not_found, Toast.LENGTH_SHORT);
    }

    /**
     * Builds an explicit intent for gallery package i with each candidate activity in turn.
     * startActivity throws when that component does not exist, and the catch moves on to the next
     * name. It returns true on the first start.
     */
    private boolean startCameraActivity(Context ctx, int i) {
        if (i == cameraActivities.length) {
            return false;
        }
        String pack = galleryPackages[i];
        for (String activity : cameraActivities) {
            ComponentName cn = new ComponentName(pack, activity);
            Intent intent = new Intent();
            // NEW_TASK is required because the context here is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            try {
                ctx.startActivity(intent);
                return true;
            } catch (Exception e) {
                continue;
            }
        }

        return false;
    }

    /**
     * Only system apps qualify. The package name is lowercased before matching, so a name
     * containing "Camera" matches the key "camera", and names that also contain "widget" are
     * skipped. If there is no launch intent, the exception is caught and false is returned, so the
     * scan continues.
     */
    private boolean launchPackageMatching(PackageManager packageManager, PackageInfo pkgInfo,
                                          String key, Context ctx) {
        boolean success = false;
        if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                && pkgInfo.packageName.toLowerCase().contains(key)
                && !pkgInfo.packageName.toLowerCase().contains("widget")) {
            try {
                Intent intent = packageManager.getLaunchIntentForPackage(pkgInfo.packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                success = true;
            } catch (Exception e) {

            }

        }
        return success;
    }

    /**
     * Does nothing while the torch is already off. The icon changes before the hardware does, and
     * lightOn is cleared last.
     */
    private void turnOffLight() {
        if (lightOn) {
            service.setFlashIcon(false);
            service.flashController.disableFlash();
            lightOn = false;
        }
    }

    /**
     * The hardware is switched on before the icon shows on, and lightOn is set only if enableFlash
     * returns normally.
     */
    private void turnOnLight() {
        if (!lightOn) {
            service.flashController.enableFlash();
            service.setFlashIcon(true);
            lightOn = true;
        }
    }

    /**
     * A logged-in user gets SettingActivity in a new task; anyone else is sent to the login flow
     * instead.
     */
    public void openSettings(Context context) {
        if (AccountManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ContactLoginHelper.openLogin(context);
        }
    }

}
