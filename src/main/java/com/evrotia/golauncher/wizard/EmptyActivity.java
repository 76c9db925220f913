/*
 * Launches the home screen for a result while a WizardFrameLayout overlay, set up from the
 * "homeType" extra, is shown and hidden around it. The overlay is re-anchored and redrawn on
 * resume and on a "wizard.refresh" broadcast, and hidden on stop and on screen off. On devices
 * whose manufacturer is "samsung", a Timer runs HomeCheckTask every 100 ms. Any result from the
 * home activity hides the overlay, stops the timer and finishes this activity.
 */
package com.evrotia.golauncher.wizard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.golauncher.utils.LauncherConfig;

import java.util.Timer;

public class EmptyActivity extends Activity {

    WizardFrameLayout layout;
    private Timer timer;
    private RefreshBroadCastReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // homeType is null when the extra is missing; it is passed to the layout as is.
        String homeType = getIntent().getStringExtra("homeType");

        layout = new WizardFrameLayout(getApplicationContext());
        layout.setHomeType(homeType);
        // Launched at creation, so the result arrives in onActivityResult.
        launchHome();

        refreshReceiver = new RefreshBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wizard.refresh");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered here and unregistered in onDestroy, so refreshes arrive for the whole life of
        // the activity.
        registerReceiver(refreshReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        int orientation = getResources().getConfiguration().orientation;
        layout.setOrientation(orientation);
        layout.refreshAnchors();
        // Hiding then showing redraws the overlay with the new orientation and anchors.
        layout.hide();
        layout.show();

        if ("samsung".equals(Build.MANUFACTURER)) {
            startPolling(100);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layout.hide();
        // A configuration change hides the overlay and hands control to WizardManager's resolver
        // instead of redrawing here.
        WizardManager.getInstance().launchResolver(true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        layout.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void launchHome() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        if (LauncherConfig.clearTopOnHomeLaunch) {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // onActivityResult does not check request code 0; any result ends this activity.
        startActivityForResult(homeIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        layout.hide();
        if (timer != null) {
            timer.cancel();
        }
        finish();
    }

    private void startPolling(long interval) {
        // Cancelling the old timer keeps repeated onResume calls from stacking pollers; the first
        // check runs at once, then every interval milliseconds.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        String packageName = getPackageName();
        timer.schedule(new HomeCheckTask(this, packageName), 0, interval);
    }

    public class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("wizard.refresh".equals(action)) {
                layout.refreshAnchors();
                layout.updateHighlight();
                layout.hide();
                layout.show();
            }

            // Both checks run on every intent, independently of each other.
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                layout.hide();
            }
        }

    }

}
