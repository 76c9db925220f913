/*
 * Marks the default-launcher guide as pending when a received broadcast's reason extra is homekey.
 * Other reasons leave the flag as it was.
 */
package com.evrotia.golauncher.guideDefaultLauncherForMi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 按Home键关闭系统对话框时，记下待显示的默认桌面引导，由桌面onRestart时显示
 */
class SystemDialogReceiver extends BroadcastReceiver {
	final DefaultLauncherGuide guide;

	SystemDialogReceiver(DefaultLauncherGuide guide) {
		this.guide = guide;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant keeps a missing reason extra from throwing.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			guide.pendingShow = true;
		}
	}
}
