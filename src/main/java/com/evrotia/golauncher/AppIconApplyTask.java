/*
 * Runnable that writes the held icon into the owner's app cache under the app's id when run. The
 * icon must be a BitmapDrawable, or the cast in run throws.
 */
package com.evrotia.golauncher;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.app.info.AppInfo;

class AppIconApplyTask implements Runnable {
	
	final AppManager owner;
	
	final AppInfo appInfo;
	
	final Drawable icon;
	

	AppIconApplyTask(AppManager owner, AppInfo appInfo, Drawable icon) {
		super();
		this.owner = owner;
		this.appInfo = appInfo;
		this.icon = icon;
	}

	@Override
	public void run() {
		owner.appCache.updateIcon(appInfo.getId(), (BitmapDrawable) icon);
	}
	
}
