/*
 * Turns package broadcasts into operation codes and forwards each code, with its intent, to the
 * app manager's handlePackageEvent.
 */
package com.evrotia.golauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PackageChangeReceiver extends BroadcastReceiver {

    final AppPreloader preloader;

    PackageChangeReceiver(AppPreloader preloader) {
        super();
        this.preloader = preloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("jsmith", action + "");
        // The codes are 1 added, 2 removed, 3 changed and 4 replaced; any other case stays 0 and
        // is still forwarded. An update's added and removed broadcasts carry EXTRA_REPLACING, so
        // they arrive as 0, while its replaced broadcast arrives as 4.
        int operation = 0;
        // The package name comes from the broadcast's data URI: "package:com.example" gives
        // "com.example".
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (packageName == null || packageName.length() == 0) {
            // they sent us a bad intent
            return;
        }

        if (!replacing && Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            operation = 1;
        } else if (!replacing && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            operation = 2;
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            operation = 3;
            // Change events for com.evrotia.socialscreen are dropped before forwarding.
            if ("com.evrotia.socialscreen".equals(packageName)) {
                return;
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            operation = 4;
        }

        AppGlobals.getAppManager().handlePackageEvent(operation, intent);

    }
}
