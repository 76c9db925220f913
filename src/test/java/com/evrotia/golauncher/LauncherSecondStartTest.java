package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.work.net.cache.WallpaperListCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** A second start (a new process: the launcher's static state gone, its files kept) keeps what the first saved;
 * a third launcher, started while the second lives, takes over. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSecondStartTest {

    @Test
    public void secondStartKeepsWhatTheFirstSaved() throws Exception {
        BackendServer server = HeartTestSupport.serve();
        try {
            StartProgram.installApps();
            StartProgram.startHome();
            // the square fetches the leaderboard a few seconds after a start with none cached, and caches it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            HeartTestSupport.await(() -> !WallpaperListCache.loadWallpaperList().isEmpty());
            int sort = SettingManager.getInstance().getRecentApps() == 2 ? 1 : 2;
            SettingManager.getInstance().setRecentApps(sort);
            SettingManager.getInstance().commit();
            long items = count("new_workspaceItems") + count("new_dockItems");

            // A new process: the launcher's static state is gone, the files stay.
            StartProgram.newProcess();
            SupLauncher launcher = StartProgram.startHome();

            assertFalse(launcher.isFinishing());
            assertFalse(VersionTracker.isFirstRun());
            assertEquals(sort, SettingManager.getInstance().getRecentApps());
            assertEquals(items, count("new_workspaceItems") + count("new_dockItems"));
            assertTrue(items > 0);
            // it opens on the square; HOME turns to the home page, whose dock is as the first start made
            // it: its Apps icon (the middle one) opens the drawer
            StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
            DragSupport.tap(dock.getCurrentLine().getIconForIndex(2));
            assertEquals(1, AppGlobals.getDiyHost().getCurrentScreen());

            // one more launcher while this one lives takes over: the old one finishes, the new one's dock works
            SupLauncher next = StartProgram.startHome();
            assertTrue(launcher.isFinishing());
            StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
            DragSupport.tap(dock.getCurrentLine().getIconForIndex(2));
            assertEquals(1, AppGlobals.getDiyHost().getCurrentScreen());
        } finally {
            server.stop();
        }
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
