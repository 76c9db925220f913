package com.evrotia.golauncher;

import com.evrotia.golauncher.helper.DeviceUtils;

/**
 * When run, dismisses the filter dialog shown on the launcher.
 */
class FilterDismissTask implements Runnable {
	
	final SupLauncher launcher;
	
	final AppInvoker.InvokeFilter filter;

	FilterDismissTask(AppInvoker.InvokeFilter filter, SupLauncher launcher) {
		super();
		this.filter = filter;
		this.launcher = launcher;
	}

	@Override
	public void run() {
		DeviceUtils.dismissFilterDialog(launcher);
	}
	

}
