/*
 * Throws an uncaught error on a thread named loader after CrashReport starts, then drives the
 * crash report screen that it opens. The shown text must begin with the thread name and the
 * exception. Share passes that same text inside the started intent's EXTRA_INTENT. Save finishes
 * the screen and leaves one file under external storage. The default uncaught handler is swapped
 * for a no-op during the throw and restored in finally.
 */
package com.evrotia.heart.ui.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.R;

import org.acra.CrashReport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** An uncaught error opens the crash report, which can be shared and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportDialogTest {

    @Test
    public void uncaughtErrorIsReportedSharedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The report is saved to external storage, which must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { }); // the platform's: ends the process
        try {
            new CrashReport().start(app); // as GOLauncherApp starts it
            IllegalStateException error = new IllegalStateException("no such page"); // a trace as long as a real one's
            Thread loader = new Thread(() -> { throw error; }, "loader");
            loader.start();
            // join returns only after the thread has died, and the uncaught handler runs before
            // that, so the report screen's intent is recorded by the time it is looked for.
            loader.join();
        } finally {
            // Restored even if starting the report throws, so later tests keep the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(platform);
        }

        // The report screen is built from the intent that the crash handling recorded.
        CrashReportDialog report = Robolectric.buildActivity(CrashReportDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        String text = ((TextView) report.findViewById(ViewIds.crash_text)).getText().toString();
        assertTrue(text, text.startsWith("Thread loader: java.lang.IllegalStateException: no such page"));

        HeartTestSupport.tap(report, R.id.crash_share);
        Intent share = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        HeartTestSupport.tap(report, R.id.crash_save);
        assertTrue(report.isFinishing());
        // Exactly one file must be in the crash directory, and it must hold the error's message.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.evrotia.heart/crash").listFiles();
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath())).contains("no such page"));
    }
}
