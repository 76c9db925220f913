package com.evrotia.golauncher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** From the program's start: the shell stacks its layers and switches between them as asked. */
@RunWith(RobolectricTestRunner.class)
public class ShellLayersJobTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int indexOf(GLViewGroup parent, GLView child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void layersShowAndSwitchAsAsked() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        ShellHost shell = AppGlobals.getDiyHost();
        GLViewGroup main = shell.getMainContainer();
        GLView wallpaper = shell.findView(R.id.wallpaper_view);
        GLView screen = shell.findView(R.id.diy_screen);
        GLView drawer = shell.findView(R.id.diy_appdrawer);
        GLView deleteZone = shell.findView(R.id.delete_zone);
        GLView popup = shell.findView(R.id.popup_window_layer);
        // bottom to top: wallpaper, screen (with its dock), drawer, delete zone, popup layer
        int[] order = {indexOf(main, wallpaper), indexOf(main, screen), indexOf(main, drawer),
                indexOf(main, deleteZone), indexOf(main, popup)};
        for (int i = 1; i < order.length; i++) {
            assertTrue(order[i - 1] >= 0 && order[i - 1] < order[i]);
        }
        GLView dock = null;
        for (int i = 0; i < ((GLViewGroup) screen).getChildCount(); i++) {
            if (((GLViewGroup) screen).getChildAt(i) instanceof GLDock) {
                dock = ((GLViewGroup) screen).getChildAt(i);
            }
        }
        assertTrue(dock != null && dock.isVisible());
        assertEquals(0, shell.getCurrentScreen());
        assertTrue(screen.isVisible() && wallpaper.isVisible());
        assertFalse(drawer.isVisible());

        // the drawer comes in over the screen (closing an open popup), and goes again
        shell.getPopupWindowLayer().showMenu(false);
        assertTrue(popup.isVisible());
        shell.switchScreen(1, false);
        settle();
        assertEquals(1, shell.getCurrentScreen());
        assertTrue(drawer.isVisible());
        assertFalse(screen.isVisible() || popup.isVisible());
        shell.switchScreen(0, false);
        settle();
        assertTrue(screen.isVisible());
        assertFalse(drawer.isVisible());

        // a page opens in the temp layer over the screen, and leaving it goes back to the screen
        shell.openPage(R.id.screen_edit_main, false, 100);
        settle();
        assertEquals(3, shell.getCurrentScreen());
        assertNotNull(shell.findView(R.id.screen_edit_main));
        shell.exitTempLayer(false);
        settle();
        assertEquals(0, shell.getCurrentScreen());
        assertNull(shell.findView(R.id.screen_edit_main));

        // the delete zone slides in and out on request; the progress layer covers all while it shows
        shell.showView(R.id.delete_zone, true);
        settle();
        assertTrue(shell.isViewVisible(R.id.delete_zone));
        shell.hideView(R.id.delete_zone, true);
        settle();
        assertFalse(shell.isViewVisible(R.id.delete_zone));
        shell.showProgress();
        assertTrue(shell.isViewVisible(R.id.main_progress_bar));
        shell.hideProgress();
        assertFalse(shell.isViewVisible(R.id.main_progress_bar));
    }
}
