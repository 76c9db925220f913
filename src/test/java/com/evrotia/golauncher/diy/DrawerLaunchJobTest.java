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
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** From the program's start, by finger: the dock's drawer button opens the drawer; a long press lifts an app to a home screen,
 * after which BACK and a tap work. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLaunchJobTest {

    /** The first view of the class under root (titled so, for icons), depth first. */
    static GLView find(GLView root, Class<?> cls, String title) {
        if (cls.isInstance(root) && (title == null || title.equals(((GLIconView<?>) root).getTitle()))) {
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
                n += v instanceof GLIconView && title.equals(((GLIconView<?>) v).getTitle()) ? 1 : 0;
            }
        }
        return n;
    }

    /** Starts the program and opens the drawer with the dock's button, by finger; the drawer's grid. */
    static GLAppDrawerBaseGrid openDrawer() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        return tapApps();
    }

    /** The running launcher's dock: a tap on its Apps icon shows the drawer's grid. */
    public static GLAppDrawerBaseGrid tapApps() {
        GLDockLineLayout dock = (GLDockLineLayout) find(AppGlobals.getDiyHost().getMainContainer(), GLDockLineLayout.class, null);
        DragSupport.tap(find(dock, GLIconView.class, "Apps"));
        StartProgram.idleUntilLoaded();
        GLAppDrawerBaseGrid grid = ((GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer)).getGridContainer().getCurrentGrid();
        assertTrue(grid.isShown());
        return grid;
    }

    @Test
    public void dockOpensDrawerLongPressLiftsToHomeScreen() throws Exception {
        GLAppDrawerBaseGrid grid = openDrawer();
        int before = count("Mail");
        DragSupport.longPress(find(grid, GLIconView.class, "Mail"));
        // While the icon is lifted the bottom bar previews the home screens from the second on
        // (the first run put the apps on that one); the drop goes on the third.
        GLView main = AppGlobals.getDiyHost().getMainContainer();
        int[] at = DragSupport.centre(((GLViewGroup) find(main, GLPreviewBar.class, null)).getChildAt(1));
        DragSupport.dropAt(at[0], at[1], 300);
        assertEquals(before + 1, count("Mail"));

        // the long press left the drawer in its edit mode: BACK leaves it, and a tap on an app launches it
        SupLauncher launcher = AppGlobals.getLauncher();
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            continue;
        }
        FolderJobTest.back();
        DragSupport.tap(find(grid, GLIconView.class, "Camera"));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.camera", started.getComponent().getPackageName());
    }
}
