package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.appdrawer.ui.actionbar.GLPreviewBar;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Issue 6 from the program's start: the dock's drawer button opens the drawer; a tap launches an app, a long press lifts it to a home screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLaunchJobTest {

    /** The first view of the class under root (titled so, for icons), depth first. */
    static GLView find(GLView root, Class<?> cls, String title) {
        if (cls.isInstance(root) && (title == null || title.equals(((GLIconView<?>) root).getTitle2()))) {
            return root;
        }
        if (root instanceof GLViewGroup) {
            for (int i = 0; i < ((GLViewGroup) root).getChildCount(); i++) {
                GLView found = find(((GLViewGroup) root).getChildAt(i), cls, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Icons so titled on the home screen's pages. */
    static int count(String title) {
        int n = 0;
        for (GLCellLayout page : ScreenProvider.getScreenManager().getCellLayouts()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                GLView v = page.getChildAt(i);
                n += v instanceof GLIconView && title.equals(((GLIconView<?>) v).getTitle2()) ? 1 : 0;
            }
        }
        return n;
    }

    private static void touch(int action, int x, int y, long ms) {
        long now = SystemClock.uptimeMillis();
        AppGlobals.getDiyHost().getDragController().handleTouch(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dockOpensDrawerTapLaunchesLongPressLiftsToHomeScreen() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLView main = AppGlobals.getDiyHost().getMainContainer();
        GLDockLineLayout dock = (GLDockLineLayout) find(main, GLDockLineLayout.class, null);
        dock.onClick(find(dock, GLIconView.class, "Apps"));
        StartProgram.idleUntilLoaded();
        assertEquals(1, AppGlobals.getDiyHost().getCurrentScreen());

        GLAppDrawer drawer = (GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer);
        GLAppDrawerBaseGrid grid = drawer.getGridContainer().getCurrentGrid();
        GLView maps = find(grid, GLIconView.class, "Maps");
        grid.onItemClick(grid, maps, grid.indexOfChild(maps), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());

        int before = count("Mail");
        GLView mail = find(grid, GLIconView.class, "Mail");
        int[] at = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(mail, at);
        long now = SystemClock.uptimeMillis();
        AppGlobals.getDiyHost().getDragController().interceptTouch(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, at[0] + mail.getWidth() / 2, at[1] + mail.getHeight() / 2, 0));
        assertTrue(grid.onItemLongClick(grid, mail, grid.indexOfChild(mail), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // While the icon is lifted the bottom bar previews the home screens from the second on
        // (the first run put the apps on that one); the drop goes on the third.
        GLView preview = ((GLViewGroup) find(main, GLPreviewBar.class, null)).getChildAt(1);
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(preview, loc);
        int x = loc[0] + preview.getWidth() / 2;
        int y = loc[1] + preview.getHeight() / 2;
        touch(MotionEvent.ACTION_MOVE, x, y, 100);
        touch(MotionEvent.ACTION_MOVE, x + 1, y, 600);
        touch(MotionEvent.ACTION_UP, x + 1, y, 2000);
        assertEquals(before + 1, count("Mail"));
    }
}
