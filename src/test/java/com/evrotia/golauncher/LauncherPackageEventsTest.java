package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Installing, updating and removing a package updates the app list (a removed app's icons go); an INSTALL_SHORTCUT
 * broadcast adds an icon; the rescan alarm finds an app installed meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherPackageEventsTest {

    private static void broadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        StartProgram.idleUntilLoaded();
    }

    private static int apps(String pkg) {
        java.util.List<?> apps = AppGlobals.getAppManager().findAppInfosByPackage(pkg);
        return apps == null ? 0 : apps.size();
    }

    @Test
    public void packageEventsUpdateTheAppListAndTheRescanFindsMissedApps() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        String[] shown = StartProgram.APPS[0]; // the first start's default row takes the first installed apps
        assertTrue(StartProgram.describe(launcher).contains("\"" + shown[1] + "\""));

        StartProgram.install("com.example.notes", "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        assertEquals(1, apps("com.example.notes"));

        StartProgram.install("com.example.notes", "Notes 2");
        broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.notes");
        assertEquals("Notes 2", AppGlobals.getAppManager().findAppInfosByPackage("com.example.notes").get(0).getTitle());

        // removing an app shown on the home screen removes it from the list and its icon;
        // its launcher activity goes too (left behind, Robolectric's activity query throws on the removed package)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName(shown[0], shown[0] + ".Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(shown[0]);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, shown[0]);
        assertEquals(0, apps(shown[0]));
        assertFalse(StartProgram.describe(launcher).contains("\"" + shown[1] + "\""));

        // another app asks for a shortcut on the home screen
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/docs")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Docs");
        RuntimeEnvironment.getApplication().sendBroadcast(shortcut);
        StartProgram.idleUntilLoaded();
        assertTrue(StartProgram.describe(launcher).contains("\"Docs\""));

        // installed without a broadcast: the periodic scan finds it
        StartProgram.install("com.example.clock", "Clock");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scan = shadowOf(alarms).getNextScheduledAlarm();
        scan.operation.send();
        for (int i = 0; i < 100 && apps("com.example.clock") == 0; i++) {
            StartProgram.idleUntilLoaded();
        }
        assertEquals(1, apps("com.example.clock"));
    }
}
