/*
 * Interface listing lifecycle callbacks that mirror an Activity's, for launcher components to
 * implement. State saving goes through onSaveState, and onNewIntent returns a boolean.
 */
package com.evrotia.golauncher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Contract for launcher lifecycle callbacks.
 */
public interface LauncherLifecycle {
    void onStart();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState);

    boolean onNewIntent(Intent intent);

    void onResume();

    void onSaveState(Bundle outState);

    void onDestroy();

    void onPause();

    void onRestart();

    void onUserLeave();

    void onStop();
}
