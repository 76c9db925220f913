package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A second start (a new process: the launcher's static state gone, its files kept) keeps what the first saved. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSecondStartTest {

    @Test
    public void secondStartKeepsWhatTheFirstSaved() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        int sort = SettingManager.getInstance().getRecentApps() == 2 ? 1 : 2;
        SettingManager.getInstance().setRecentApps(sort);
        SettingManager.getInstance().commit();
        long items = count("new_workspaceItems") + count("new_dockItems");

        // A new process: the launcher's static state is gone, the files stay.
        ReflectionHelpers.setStaticField(VersionTracker.class, "initialized", false);
        ReflectionHelpers.setStaticField(SettingManager.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(DatabaseManager.class, "instances").clear();
        VersionTracker.init();
        AppGlobals.initDatabase();
        SettingManager.getInstance().initIfNeeded();

        assertFalse(VersionTracker.isFirstRun());
        assertEquals(sort, SettingManager.getInstance().getRecentApps());
        assertEquals(items, count("new_workspaceItems") + count("new_dockItems"));
        assertTrue(items > 0);
    }

    private static long count(String table) {
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), "androidheart.db")
                .query(table, new String[] {"count(*)"}, null, null, null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }
}
