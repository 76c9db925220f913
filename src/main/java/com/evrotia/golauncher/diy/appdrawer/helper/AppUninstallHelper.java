/*
 * Uninstalls an app's package directly when PackageUtils reports that a silent uninstall is
 * possible. Otherwise it opens a confirmation dialog whose positive button passes the AppInfo to
 * UninstallConfirmListener.
 */
package com.evrotia.golauncher.diy.appdrawer.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.dialog.MessageDialog;
import com.evrotia.golauncher.utils.PackageUtils;

public class AppUninstallHelper {

	/**
	 * Returns true only on the silent path. False means either a dialog was shown or the AppInfo
	 * had no intent, in which case nothing happens.
	 */
	public static boolean uninstallApp(Context context, AppInfo appInfo) {
		Intent intent = appInfo.getIntent();
		if (intent != null) {
			if (PackageUtils.canSilentUninstall(context, intent)) {
				PackageUtils.uninstallSilently(context, intent.getComponent().getPackageName());
				return true;
			} else {
				showUninstallDialog(context, appInfo);
				return false;
			}
		}
		return false;
	}

	public static void showUninstallDialog(Context context, AppInfo appInfo) {
		MessageDialog uninstallDialog = new MessageDialog(AppGlobals.getLauncher());
		Resources resources = context.getResources();

		uninstallDialog.show();
		String msg = resources.getString(R.string.dialog_uninstall_confirm);
		uninstallDialog.setMessage(msg);
		String message2 = resources.getString(R.string.dialog_uninstall_message_2);
		uninstallDialog.setMessage2(message2);
		uninstallDialog.setPositiveButton(null, new UninstallConfirmListener(appInfo));
	}
}
