/*
 * Opens screen edit with a pinch and long-press-drags the current card onto the next card's slot,
 * using window touch events that share one down time. It then checks that three places agree on
 * the swap. The screen manager's cell layout list must hold the same two layout objects with their
 * places exchanged. The icon data's screen list must hold the first screen's id one place later.
 * The new_screens table must store idx screen + 1 for that id.
 */
package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLNormalCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Screen edit: a card dragged onto the next one swaps the two screens; the home screen and the database follow. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReorderJobTest {

    @Test
    public void cardDraggedRightSwapsTheScreens() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLSenseWorkspace cards = ScreenEditJobTest.pinchOpen(launcher);
        GLNormalCardLayout card = (GLNormalCardLayout) cards.getChildAt(cards.getCurrentPage());
        // The card index is used directly as a position in both the cell layout list and the icon
        // data's screen list. The test needs a screen at screen + 1.
        int screen = card.getCardIndex();
        ArrayList<GLCellLayout> pages = ScreenProvider.getScreenManager().getCellLayouts();
        GLCellLayout first = pages.get(screen);
        GLCellLayout second = pages.get(screen + 1);
        // The screen's id is kept rather than its position, because the position is what the swap
        // changes.
        long firstId = ScreenProvider.getIconData().getScreens().get(screen).getId();

        // A long press lifts the current card; the finger takes it onto the next card and lets go.
        Rect left = new Rect();
        Rect middle = new Rect();
        Rect right = new Rect();
        // fillScreenRects fills in the three slots. The middle slot is the current card and the
        // right slot is the next card, which is where the drop goes.
        cards.fillScreenRects(left, middle, right);
        long down = SystemClock.uptimeMillis();
        DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_DOWN, middle.centerX(), middle.centerY());
        // The finger is held for the long-press timeout plus 100 ms of margin, so the long press
        // fires. The drag controller must be dragging before any move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(AppGlobals.getDiyHost().getDragController().isDragging());
        for (int i = 1; i <= 5; i++) {
            // The moves cover the gap in five equal steps. For example, with middle.centerX 540
            // and right.centerX 900, the x values are 612, 684, 756, 828 and 900.
            DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_MOVE,
                    middle.centerX() + (right.centerX() - middle.centerX()) * i / 5, middle.centerY());
        }
        // Held there, the card swaps places with the next one (after 200 ms), and is let go once it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The finger is lifted over the next slot after the 800 ms hold, which leaves time for the
        // swap.
        DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_UP, right.centerX(), right.centerY());
        ScreenEditJobTest.idle();

        pages = ScreenProvider.getScreenManager().getCellLayouts();
        // assertSame checks identity: the existing layouts must have moved, not been replaced.
        assertSame(second, pages.get(screen));
        assertSame(first, pages.get(screen + 1));
        assertEquals(firstId, ScreenProvider.getIconData().getScreens().get(screen + 1).getId());
        // The row is looked up by the id kept before the drag. Its idx column is the stored
        // position.
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_screens", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(firstId)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(screen + 1, c.getInt(0));
        c.close();
    }
}
