/*
 * Checks the home screen right after the program's first start. It installs the apps, starts the
 * launcher, and requires more than one page and at least one app icon on some page. A swipe from
 * right to left across the launcher must then move the current screen exactly one page forward.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** From the program's start: pages of icons from the database, a fling turns the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobTest {

    /**
     * Scans the pages in the order getCellLayouts gives them, and each page's children by index.
     * It returns the first app icon it finds, or null when no page holds one.
     */
    private static GLScreenAppIcon firstIcon() {
        for (GLCellLayout page : ScreenProvider.getScreenManager().getCellLayouts()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                GLView v = page.getChildAt(i);
                if (v instanceof GLScreenAppIcon) {
                    return (GLScreenAppIcon) v;
                }
            }
        }
        return null;
    }

    @Test
    public void pagesShowIconsAndFlingTurnsThePage() throws Exception {
        // Runs before startHome, as in every test here, so the apps exist when the launcher
        // starts.
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        ArrayList<GLCellLayout> pages = ScreenProvider.getScreenManager().getCellLayouts();
        assertTrue(pages.size() > 1);
        assertNotNull(firstIcon());

        int before = ScreenProvider.getScreenManager().getCurrentScreen();
        // The finger moves 250 pixels leftwards, from x 290 to x 40, along the line y 300.
        DragSupport.swipe(launcher, 290, 300, 40, 300);
        // Gives the main looper one second of clock time, so the fling's posted work runs before
        // the current screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The page index must grow by exactly one. A larger jump or no turn at all fails the test.
        assertEquals(before + 1, ScreenProvider.getScreenManager().getCurrentScreen());
    }

}
