/*
 * Handles the standard INSTALL_SHORTCUT broadcast. It builds a shortcut item from the broadcast's
 * extras and asks the screen manager to place it under a fresh id.
 */
package com.evrotia.golauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.Bounds;

public class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            // Broadcasts without a shortcut intent are ignored silently. The same happens when
            // shortcut info cannot be built.
            if (intent == null) {
                return;
            }
            // A shortcut intent with no action gets ACTION_VIEW.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            BaseAppInfo info = SpecialAppHelper.createShortcutInfo(context, data);
            if (info == null) {
                return;
            }
            Bounds bounds = new Bounds(-1, -1, 1, 1);
            BoundedAppItem item = new BoundedAppItem(IdGenerator.nextId(), info, bounds);

            ScreenProvider.getScreenManager().placeItem(item);
        }
    }

}
