package com.evrotia.golauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.DrawerLaunchJobTest;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screenedit.ScreenEditJobTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.work.net.cache.WallpaperListCache;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** A second start (a new process: the launcher's static state gone, its files kept) keeps what the first saved
 * and opens on the home page;
 * a third launcher, started while the second lives, takes over; the dock opens the drawer on both. */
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
            // two icons of the home page are moved by finger, each to a free cell
            GLCellLayout page = ScreenProvider.getScreenManager().getCellLayouts().get(1);
            List<GLScreenAppIcon> icons = new ArrayList<GLScreenAppIcon>();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (DragSupport.isApp(page.getChildAt(i)) && icons.size() < 2) {
                    icons.add((GLScreenAppIcon) page.getChildAt(i));
                }
            }
            List<String> moved = new ArrayList<String>();
            for (GLScreenAppIcon icon : icons) {
                int[] cell = DragSupport.dragToFreeCell(icon, page);
                moved.add(icon.getTitle() + " on 1 at " + cell[0] + "," + cell[1]);
            }
            assertTrue(homeScreen().containsAll(moved));
            // an app launched by a tap on its icon; the user comes back with HOME
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            DragSupport.tap(icons.get(0));
            assertEquals(icons.get(0).getModel().getIntent().getComponent(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
            StartProgram.home.pause().stop().restart().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
            int sort = SettingManager.getInstance().getAppDrawerSortMode() == 2 ? 1 : 2;
            SettingManager.getInstance().setAppDrawerSortMode(sort);
            SettingManager.getInstance().commit();
            List<String> left = homeScreen();

            // A new process: the launcher's static state is gone, the files stay.
            StartProgram.newProcess();
            SupLauncher launcher = StartProgram.startHome();

            assertFalse(launcher.isFinishing());
            assertFalse(VersionTracker.isFirstRun());
            assertEquals(sort, SettingManager.getInstance().getAppDrawerSortMode());
            // it opens on the home page (the square behind it hidden), whose icons and dock are as they were left;
            // a pinch there opens screen edit at once, BACK leaves it
            GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
            android.view.View square = launcher.findViewById(R.id.shell_frame_container);
            assertEquals(1, workspace.getCurrentScreen());
            assertEquals(0f, square.getAlpha(), 0.01f);
            assertEquals(left, homeScreen());
            ScreenEditJobTest.pinchOpen(launcher);
            // BACK leaves the tab's items for the tab strip, then screen edit
            for (int i = 0; i < 3 && AppGlobals.getDiyHost().findView(R.id.screen_edit_main) != null; i++) {
                FolderJobTest.back();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            assertNull(AppGlobals.getDiyHost().findView(R.id.screen_edit_main));
            // a finger turns to the square, HOME back to the home page, and the square opens again
            for (int i = 0; i < 2; i++) {
                DragSupport.swipe(launcher, 40, 300, 290, 300);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(0, workspace.getCurrentScreen());
                assertEquals(1f, square.getAlpha(), 0.01f);
                StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(1, workspace.getCurrentScreen());
            }
            assertFalse(launcher.isFinishing());
            openDrawerByDock();

            // one more launcher while this one lives takes over: the old one, paused as the new one starts,
            // finishes; the new one's drawer opens as well
            StartProgram.home.pause();
            StartProgram.startHome();
            assertTrue(launcher.isFinishing());
            StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            openDrawerByDock();
        } finally {
            server.stop();
        }
    }

    /** The dock's Apps icon tapped: the drawer shows, listing the apps. */
    private static void openDrawerByDock() {
        assertTrue(DrawerLaunchJobTest.tapApps().adapter.getCount() >= StartProgram.APPS.length);
    }

    /** The home screen as shown: each page's items by title (or kind), page and cell, sorted, then the dock's icons in order. */
    private static List<String> homeScreen() {
        List<String> shown = new ArrayList<String>();
        ArrayList<GLCellLayout> pages = ScreenProvider.getScreenManager().getCellLayouts();
        for (int p = 0; p < pages.size(); p++) {
            for (int i = 0; i < pages.get(p).getChildCount(); i++) {
                GLView v = pages.get(p).getChildAt(i);
                GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) v.getLayoutParams();
                shown.add((v instanceof GLIconView ? ((GLIconView<?>) v).getTitle() : v.getClass().getSimpleName())
                        + " on " + p + " at " + lp.cellX + "," + lp.cellY);
            }
        }
        Collections.sort(shown);
        GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
        for (int i = 0; i < dock.getCurrentLine().getChildCount(); i++) {
            shown.add("dock " + dock.getCurrentLine().getIconForIndex(i).getTitle());
        }
        return shown;
    }
}
