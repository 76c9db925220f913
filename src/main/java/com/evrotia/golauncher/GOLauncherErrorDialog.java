/*
 * Shows an error screen whose message depends on the error_code extra, with two buttons. Launch
 * closes the screen, starts the launcher facade activity in a new task and exits the app.
 * Reinstall copies the installed APK to a fixed path in storage, opens the package installer on
 * that copy, notifies PackageUtils and exits. onStop also calls exitApp.
 */
package com.evrotia.golauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.golauncher.io.FileUtils;
import com.evrotia.golauncher.utils.PackageUtils;

public class GOLauncherErrorDialog extends Activity implements View.OnClickListener {
	
	private Button launchButton;
	private Button reinstallButton;
	private TextView messageView;
	private int errorCode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_launcher_error);
		// A missing extra gives 0, the incompatible message. Codes other than 0 and 1 keep the
		// text from the layout.
		errorCode = getIntent().getIntExtra("error_code", 0);
		initViews();
	}
	
	private void initViews() {
		launchButton = (Button) findViewById(R.id.btn_launch);
		launchButton.setOnClickListener(this);
		
		reinstallButton = (Button) findViewById(R.id.btn_reinstall);
		reinstallButton.setOnClickListener(this);
		
		messageView = (TextView) findViewById(R.id.text);
		switch (errorCode) {
		case 0:
			messageView.setText(R.string.incompatible_message_content);
			break;

		case 1:
			messageView.setText(R.string.missing_allegrometal_message_content);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_launch:
			// The screen is finished before each action, and both actions end in exitApp.
			finish();
			launchLauncher();
			break;

		case R.id.btn_reinstall:
			finish();
			reinstallApk();
			PackageUtils.exitApp();
			break;
		default:
			break;
		}
	}
	
	private void launchLauncher() {

		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Needs FLAG_ACTIVITY_NEW_TASK because it starts from the application context.
		i.setComponent(new ComponentName(AppGlobals.getContext(), SupLauncherFacade.class));

		AppGlobals.getContext().startActivity(i);
		
		PackageUtils.exitApp();
	}
	
	private void reinstallApk() {
		
		try {
			ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), 0);
			String sourceDir = applicationInfo.sourceDir;
			if (sourceDir != null) {
				// The installer is pointed at this copy through a file URI, not at the installed
				// APK's source path.
				String target = StoragePaths.storageRoot + "/golauncher.apk";
				FileUtils.copyFile(sourceDir, target);

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse("file://" + target),
						"application/vnd.android.package-archive");
				// Limits the view intent to the com.android.packageinstaller package.
				intent.setPackage("com.android.packageinstaller");
				GOLauncherErrorDialog.this.startActivity(intent);
				PackageUtils.notifyReinstall(GOLauncherErrorDialog.this, GOLauncherErrorDialog.this.getPackageName());
			}

		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		PackageUtils.exitApp();
	}
	
}
