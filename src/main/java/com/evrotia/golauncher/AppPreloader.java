/*
 * Registers two receivers on the given context. One handles package added, removed, changed and
 * replaced through PackageChangeReceiver. The other forwards external-storage app availability to
 * the AppManager as code 4 or 5.
 */
package com.evrotia.golauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 注册应用安装、卸载、更新与SD卡应用可用状态的广播，交给AppManager处理
 */
class AppPreloader {
	private final Context context;

	AppPreloader(Context context) {
		this.context = context;
	}

	void init() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		context.registerReceiver(new PackageChangeReceiver(this), filter);

		// The storage broadcasts carry no data URI, so they need their own filter without the
		// package scheme, which would stop them matching.
		IntentFilter sdFilter = new IntentFilter();
		sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// 4: SD卡上的应用可用，重新扫描；5: 不可用
				boolean available = Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction());
				AppGlobals.getAppManager().onSdCardStateChanged(available ? 4 : 5);
			}
		}, sdFilter);
	}
}
