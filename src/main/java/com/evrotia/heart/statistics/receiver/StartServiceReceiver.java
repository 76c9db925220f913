/*
 * On any broadcast, logs the intent's action, or logs that the intent is null. It then sends the
 * code 103 client record through the shared StatisticManager, and the receiver's context becomes
 * the manager's context.
 */
package com.evrotia.heart.statistics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.statistics.StatisticManager;

public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			SupLog.debug("StartServiceReceiver" + intent.getAction());
		} else {
			SupLog.debug("StartServiceReceiver intent == null");
		}

		StatisticManager.getInstance(context).upload();
	}
}
