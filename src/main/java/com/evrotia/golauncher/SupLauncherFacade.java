/*
 * Activity with no views of its own: on creation and on each restart, it passes its current intent
 * to LauncherNavigator.returnToHome.
 */
package com.evrotia.golauncher;

import android.app.Activity;
import android.os.Bundle;

import com.evrotia.heart.util.LauncherNavigator;

/**
 * 主Activity的facade
 */
public class SupLauncherFacade extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handleIntent();
    }

    private void handleIntent() {
        LauncherNavigator.returnToHome(this, getIntent());
    }

}
