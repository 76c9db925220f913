package com.evrotia.golauncher.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.VersionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The default-launcher wizard asks while no home is chosen, and stops once the launcher is the default. */
@RunWith(RobolectricTestRunner.class)
public class WizardJobTest {

    private static Intent home() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    private static Intent nextStarted(Application app, Class<?> cls) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void wizardAsksWhileNoHomeIsChosenAndStopsOnceTheLauncherIsDefault() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // No home chosen on the device: HOME resolves to the system chooser, as Android answers then.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(pm).addResolveInfoForIntent(home(), chooser);
        // The next start (not a first run): a press on HOME.
        ReflectionHelpers.setStaticField(VersionTracker.class, "initialized", false);
        ReflectionHelpers.setStaticField(VersionTracker.class, "newVersionFirstRun", false);
        VersionTracker.init();
        shadowOf(app).clearNextStartedActivities();
        StartProgram.home.newIntent(home());
        shadowOf(Looper.getMainLooper()).idle();

        Intent resolver = nextStarted(app, ResolverActivity.class);
        assertNotNull(resolver);
        assertTrue(resolver.hasCategory(Intent.CATEGORY_HOME));
        // the chooser's overlay: the system HOME chooser opened for a result
        Robolectric.buildActivity(ResolverActivity.class, resolver).setup();
        Intent empty = nextStarted(app, EmptyActivity.class);
        ActivityController<EmptyActivity> wizard = Robolectric.buildActivity(EmptyActivity.class, empty).setup();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(wizard.get()).getNextStartedActivityForResult();
        assertTrue(pick.intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(wizard.get().layout.isAttachedToWindow());

        // The user picks this launcher: HOME now resolves to it, the wizard goes and does not come back.
        shadowOf(pm).removeResolveInfosForIntent(home(), "android");
        shadowOf(wizard.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wizard.get().isFinishing());
        assertFalse(wizard.get().layout.isAttachedToWindow());
        shadowOf(app).clearNextStartedActivities();
        assertFalse(WizardManager.getInstance().showWizardFloatWindow());
        assertNull(nextStarted(app, ResolverActivity.class));
    }
}
