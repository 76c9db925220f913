package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A start that cannot initialise (corrupt database) opens GOLauncherErrorDialog, which starts the launcher again. */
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
        // the error screen tells why; a tap on its launch button starts the launcher again through its app icon's activity
        GOLauncherErrorDialog dialog = Robolectric.buildActivity(GOLauncherErrorDialog.class, error).setup().get();
        assertEquals(app.getString(R.string.missing_allegrometal_message_content),
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        HeartTestSupport.tap(dialog, R.id.btn_launch);
        assertTrue(dialog.isFinishing());
        assertEquals(SupLauncherFacade.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

}
