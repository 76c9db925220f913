package com.evrotia.golauncher.diy.appdrawer.helper;

import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;

/**
 * Confirming only calls removeApp on the global app manager with the AppInfo given at construction.
 */
final class UninstallConfirmListener implements View.OnClickListener{

	final AppInfo appInfo;
	UninstallConfirmListener(AppInfo appInfo)
	{
		this.appInfo=appInfo;
	}

	@Override
	public void onClick(View v) {
		//Uninstall item confirmed
		AppGlobals.getAppManager().removeApp(appInfo);
	}
}
