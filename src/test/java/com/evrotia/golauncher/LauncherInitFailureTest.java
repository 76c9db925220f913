package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A start that cannot initialise (corrupt database) opens GOLauncherErrorDialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherInitFailureTest {

    @Test
    public void initFailureOpensTheErrorDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuidePrefs.setFirstRunDone(app);
        File db = app.getDatabasePath("androidheart.db");
        db.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write(new byte[4096]);
            out.write("not a database".getBytes());
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Android skips onStart/onResume of an activity finished in onCreate: only create() runs.
        SupLauncher launcher = Robolectric.buildActivity(SupLauncher.class, home).create().get();
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(GOLauncherErrorDialog.class.getName(), error.getComponent().getClassName());
        assertEquals(1, error.getIntExtra("error_code", -1));
        assertTrue(launcher.isFinishing());
    }

}
