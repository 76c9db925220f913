package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Installing, updating and removing a package updates the app list, and a removed app's icon leaves the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPackageEventsTest {

    private static void broadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        StartProgram.idleUntilLoaded();
    }

    private static int apps(String pkg) {
        java.util.List<?> apps = AppGlobals.getByteCache().findAppInfosByPackage(pkg);
        return apps == null ? 0 : apps.size();
    }

    @Test
    public void packageEventsUpdateTheAppListAndTheHomeScreen() throws Exception {
        StartProgram.installApps();
        String home = StartProgram.describe(StartProgram.startHome());
        String[] shown = null;
        for (String[] app : StartProgram.APPS) {
            if (home.contains("\"" + app[1] + "\"")) {
                shown = app;
                break;
            }
        }

        StartProgram.install("com.example.notes", "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        assertEquals(1, apps("com.example.notes"));

        StartProgram.install("com.example.notes", "Notes 2");
        broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.notes");
        assertEquals("Notes 2", AppGlobals.getByteCache().findAppInfosByPackage("com.example.notes").get(0).getTitle());

        // removing an app shown on the home screen removes it from the list and its icon
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(shown[0]);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, shown[0]);
        assertEquals(0, apps(shown[0]));
        assertFalse(StartProgram.describe(AppGlobals.getLauncher()).contains("\"" + shown[1] + "\""));
    }
}
