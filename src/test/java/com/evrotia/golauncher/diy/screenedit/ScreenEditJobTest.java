package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditGrid;
import com.evrotia.golauncher.diy.screenedit.ui.GLScreenEdit;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.socialscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Screen edit, from the program's start: a two-finger pinch on the home screen (440 to 200 px) opens it
 * with its cards.
 * One class per start (the launcher's singletons are process-wide); the other jobs are AppPickerJobTest,
 * WallpaperTabJobTest and ScreenCardsJobTest. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditJobTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper, 20 ms at a time, until the condition holds (work on a worker thread takes what it
     * takes on a busy machine), then 2 s more. Fails if it does not hold within a minute. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("still waiting after a minute", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        idle();
    }

    /** Waits until a picker page shows its first item, as a user would before a tap: its items come from a worker
     * thread (LoadTask) and are handed to the main thread by a posted ApplyTask, whose onLoadEnd puts the page's
     * grid in the tab; the grid makes its item views on its next layout, and shows them (GLEditBaseGrid.animateCellsIn)
     * once the ThumbnailLoader's own thread has the page's thumbnails. */
    static void idleUntilLoaded(BaseEditGrid page) throws InterruptedException {
        idleUntil(() -> page.isLoaded() && page.getChildView(0) != null && page.getChildView(0).isShown());
    }

    static GLScreenEdit openedEdit() {
        ShellHost host = AppGlobals.getDiyHost();
        return (GLScreenEdit) host.findView(R.id.screen_edit_main);
    }

    /** Pinches the home screen and returns the cards of the screen edit that it opens. */
    public static GLSenseWorkspace pinchOpen(SupLauncher launcher) {
        View window = launcher.getWindow().getDecorView();
        DragSupport.pinch(launcher, window.getWidth() / 2, window.getHeight() / 2, 440, 200, 8);
        idle();
        assertNotNull(openedEdit());
        return (GLSenseWorkspace) openedEdit().findViewById(R.id.grid_view);
    }

    @Test
    public void pinchOnTheHomeScreenOpensScreenEditWithItsCards() throws Exception {
        StartProgram.installApps();
        GLSenseWorkspace cards = pinchOpen(StartProgram.startHome());
        assertSame(openedEdit(), ScreenEditServices.getPreferences().getEdit());
        // It is shown, in the shell's temp layer over the home screen.
        assertTrue(openedEdit().isShown());
        assertSame(AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.diy_temp_layer),
                openedEdit().getGLParent());
        assertTrue(cards.getChildCount() > 0);
    }
}
