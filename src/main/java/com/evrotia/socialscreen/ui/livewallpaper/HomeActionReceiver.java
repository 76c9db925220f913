/*
 * Broadcast receiver that closes the discovery fragment's more dialog when an intent with the
 * action "action_home" arrives. Any other action, or a dialog that is null or not showing, is
 * ignored.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeActionReceiver extends BroadcastReceiver {

    final DiscoveryLiveWallpaperFragment fragment;

    HomeActionReceiver(DiscoveryLiveWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_home".equals(action)) {
            if (fragment.moreDialog != null && fragment.moreDialog.isShowing()) {
                fragment.moreDialog.dismiss();
            }
        }
    }
}
