/*
 * Mirrors device state onto the notification icons by mapping each broadcast NotiService
 * registered it for to one of the service's icon setters. The flashlight on/off actions set the
 * flash icon directly. Wi-Fi is tracked from two broadcasts, network connectivity and adapter
 * state. Bluetooth reacts only to fully on or fully off, and ringer changes make setSoundIcon
 * re-read the current mode.
 */
package com.evrotia.golauncher.notificationtool;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class StateReceiver extends BroadcastReceiver {
    final NotiService service;

    StateReceiver(NotiService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.evrotia.socialscreen.flashlight.on".equals(action)) {
            service.setFlashIcon(true);
        } else if ("com.evrotia.socialscreen.flashlight.off".equals(action)) {
            service.setFlashIcon(false);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            // Only CONNECTED and DISCONNECTED change the icon. Other states, such as CONNECTING,
            // leave its last value in place.
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                service.setWifiIcon(true);
            } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                service.setWifiIcon(false);
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra defaults to disabled and turns the icon off, while the enabling and
            // disabling states are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                service.setWifiIcon(false);
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                service.setWifiIcon(true);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The ERROR default makes a missing extra match no case, and the turning-on and
            // turning-off states leave the icon unchanged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    service.setBluetoothIcon(false);
                    break;

                case BluetoothAdapter.STATE_ON:
                    service.setBluetoothIcon(true);
                    break;

            }
        } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
            service.setSoundIcon();
        }
    }
}
