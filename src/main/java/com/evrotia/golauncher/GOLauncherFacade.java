/*
 * Trampoline activity that sends a home intent to this package's launcher and then closes itself,
 * or starts the splash screen when initialization has not finished. Every create and restart
 * repeats this.
 */
package com.evrotia.golauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.heart.emmob.manager.EmmobManager;
import com.evrotia.heart.ui.SplashActivity;

/**
 * 将HOME意图转发给GOLauncher的过渡Activity
 * 
 * 
 */
public class GOLauncherFacade extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		launchHome();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		launchHome();
	}

	private void launchHome() {
		if (EmmobManager.getInstance().isInitialized()) {
			sendHomeIntent();
		} else {
			SplashActivity.start(this);
		}
	}

	private void sendHomeIntent() {
		Intent intent = new Intent();
		final Intent mHomeIntent = getIntent();
		// The original extras are copied and marked with from_click only when a launching intent
		// exists.
		if (mHomeIntent != null) {
			intent.putExtras(mHomeIntent);
			intent.putExtra("from_click", true);
		}

		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// A package-scoped start is tried first; if it throws, the launch is retried with an
		// explicit GOLauncher component. finish runs in both cases, even if the retry throws.
		try {
			intent.setPackage(getPackageName());
			startActivity(intent);
		} catch (Throwable t) {
			intent.setComponent(new ComponentName(getApplicationContext(), GOLauncher.class.getName()));
			startActivity(intent);
		} finally {
			finish();
		}
	}

}
