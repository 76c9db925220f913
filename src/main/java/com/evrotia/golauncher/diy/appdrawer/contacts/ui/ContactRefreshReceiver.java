/*
 * Reloads the container's contact list when an intent with the "action_refresh_remark" action
 * arrives and ignores other actions. The container registers it in initViews and unregisters it in
 * doCleanup.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactRefreshReceiver extends BroadcastReceiver {

    final GLContactsContainer container;

    ContactRefreshReceiver(GLContactsContainer container) {
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_refresh_remark".equals(action)) {
            container.refreshList();
        }
    }
}
