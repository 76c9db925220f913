package com.evrotia.golauncher;

import android.content.DialogInterface;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.setting.SettingManager;

class FilterDialogClickListener implements DialogInterface.OnClickListener {
	
	final InvokeFilter filter;

	FilterDialogClickListener(InvokeFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked item index is stored as the app drawer sort setting and committed before the
		// drawer sorts its apps by it in the background and refreshes.
		SettingManager.getInstance().setAppDrawerSortMode(which);
		SettingManager.getInstance().commit();
		AppDrawerProvider.getManager().sortApps(true);
		AppDrawerProvider.getController().refresh();
	}

}
