/*
 * Shows the long network-error toast on the notifier's context and records in netErrorShown that
 * it has appeared.
 */
package com.evrotia.heart.emmob.manager;

import android.widget.Toast;

import com.evrotia.heart.R;

class NetErrorToast implements Runnable {

    final ChatNotifier notifier;

    NetErrorToast(ChatNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        Toast.makeText(notifier.context, R.string.net_error_tips, Toast.LENGTH_LONG).show();
        ChatNotifier.netErrorShown = true;
    }

}
