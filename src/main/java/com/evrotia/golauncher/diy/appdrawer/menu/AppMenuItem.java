/*
 * Menu entry that, when its view is clicked, asks AppUninstallHelper to uninstall the AppInfo it
 * was built with, either silently or through a confirmation dialog.
 */
package com.evrotia.golauncher.diy.appdrawer.menu;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.ui.gl.ViewClickCallback;
import com.evrotia.golauncher.diy.appdrawer.helper.AppUninstallHelper;

public class AppMenuItem implements ViewClickCallback {
	    private AppInfo appInfo;

		public AppMenuItem(AppInfo appInfo) {
					this.appInfo = appInfo;
				}
	
		  @Override
		  public void onViewClicked(GLView target) {
			        AppUninstallHelper.uninstallApp(AppGlobals.getContext(), appInfo);
				}
}
