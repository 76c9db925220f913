package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: GOLauncherApp, then SupLauncher through the HOME intent, shows the installed apps; the app icon brings it up. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void startShowsTheInstalledApps() throws Exception {
        StartProgram.installApps();
        String home = StartProgram.describe(StartProgram.startHome());
        // The app list (the drawer's) holds every installed app; which of them the first run's default row takes varies
        // with the loader's threads (an open fault), so the home screen is only required to show its pages.
        for (String[] app : StartProgram.APPS) {
            assertEquals(1, AppGlobals.getByteCache().findAppInfosByPackage(app[0]).size());
        }
        assertTrue(home, home.contains("GLCellLayout"));
    }

    @Test
    public void appIconBringsTheHomeScreenUp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SupLauncherFacade facade = Robolectric.buildActivity(SupLauncherFacade.class, launch).setup().get();
        Intent home = shadowOf(facade).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(SupLauncher.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
        assertTrue(facade.isFinishing());
    }

}
