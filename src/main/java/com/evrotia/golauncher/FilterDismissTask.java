/*
 * Runnable that dismisses the launcher's filter dialog through DeviceUtils; whoever posts it
 * decides the thread it runs on.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.device.DeviceUtils;

class FilterDismissTask implements Runnable {
	
	final SupLauncher launcher;
	
	final InvokeFilter filter;

	FilterDismissTask(InvokeFilter filter, SupLauncher launcher) {
		super();
		this.filter = filter;
		this.launcher = launcher;
	}

	@Override
	public void run() {
		DeviceUtils.dismissFilterDialog(launcher);
	}
	

}
