/*
 * Sends the user to this app's home-screen activity by starting a MAIN/HOME intent limited to the
 * app's own package, and falls back to an explicit launcher component if that start throws. Extras
 * from the triggering intent are copied over and marked as coming from a click. returnToHome also
 * passes on the triggering action, while goToDiscovery adds a discovery flag and allows a separate
 * task. An Activity context is finished afterward, even when both starts throw.
 */
package com.evrotia.heart.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class LauncherNavigator {

	public static boolean restartPending = false;
	public static void returnToHome(Context context, Intent intent) {
		Intent backHome = new Intent();
		String action = null;
		if (intent != null) {
			backHome.putExtras(intent);
			backHome.putExtra("from_click", true);
			action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				// An intent without an action is treated as a logout.
				action = "com.evrotia.sup.action_logout";
			}
			backHome.putExtra("GO_HOME_ACTION", action);
		}

		backHome.setAction(Intent.ACTION_MAIN);
		backHome.addCategory(Intent.CATEGORY_HOME);
		backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// setPackage restricts resolution to this app, so the home intent does not open
			// another launcher or a chooser.
			backHome.setPackage(context.getPackageName());
			context.startActivity(backHome);
		} catch (Throwable e) {
			// The fallback names the launcher class explicitly within the caller's package.
			backHome.setComponent(new ComponentName(context, "com.evrotia.golauncher.SupLauncher"));
			context.startActivity(backHome);
		} finally {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
	
	public static void goToDiscovery(Context context, Intent intent) {
		Intent goDiscovery = new Intent();
		if (intent != null) {
			goDiscovery.putExtras(intent);
			goDiscovery.putExtra("from_click", true);
		}

		goDiscovery.putExtra("to_discovery", true);
		goDiscovery.setAction(Intent.ACTION_MAIN);
		goDiscovery.addCategory(Intent.CATEGORY_HOME);
		goDiscovery.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Combined with NEW_TASK, this starts a new task even when one for the activity already
		// exists.
		goDiscovery.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			goDiscovery.setPackage(context.getPackageName());
			context.startActivity(goDiscovery);
		} catch (Throwable e) {
			goDiscovery.setComponent(new ComponentName(context, "com.evrotia.golauncher.SupLauncher"));
			context.startActivity(goDiscovery);
		} finally {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
}
