package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: GOLauncherApp, then SupLauncher through the HOME intent, shows the installed apps and the default workspace
 * laid out from its xml, and offers to log in; the app icon brings it up.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void startShowsTheInstalledApps() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        String home = StartProgram.describe(launcher);
        // The home screen takes the first apps into its default row; the app list (the drawer's) holds them all.
        int onHome = 0;
        for (String[] app : StartProgram.APPS) {
            onHome += home.contains("\"" + app[1] + "\"") ? 1 : 0;
            assertEquals(1, AppGlobals.getAppManager().findAppInfosByPackage(app[0]).size());
        }
        assertTrue(home, onHome > 0);
        // the default workspace xml's go widget stands on the first start's home screen
        assertTrue(home, home.contains("GLWidgetContainer"));
        // after the guide, the first start offers to log in; its button opens the login screen
        android.app.DialogFragment offer = (android.app.DialogFragment) launcher.getFragmentManager().findFragmentByTag("LoginDialog");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HeartTestSupport.tap(offer.getDialog().findViewById(ViewIds.ok));
        assertFalse(offer.isAdded());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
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
