package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLNormalCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.socialscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Issue 7, screen edit: a card dragged onto the next one swaps the two screens; the home screen and the database follow. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReorderJobTest {

    @Test
    public void cardDraggedRightSwapsTheScreens() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        AppGlobals.getDiyHost().openPage(R.id.screen_edit_main, true, 100);
        ScreenEditJobTest.idle();
        GLSenseWorkspace cards = (GLSenseWorkspace) ScreenEditJobTest.openedEdit().findViewById(R.id.grid_view);
        int i = 0;
        while (!(cards.getChildAt(i) instanceof GLNormalCardLayout && cards.getChildAt(i + 1) instanceof GLNormalCardLayout)) {
            i++;
        }
        GLNormalCardLayout card = (GLNormalCardLayout) cards.getChildAt(i);
        int screen = card.getCardIndex();
        cards.scrollToPage(i, true, 0);
        ScreenEditJobTest.idle();
        ArrayList<GLCellLayout> pages = ScreenProvider.getScreenManager().getCellLayouts();
        GLCellLayout first = pages.get(screen);
        GLCellLayout second = pages.get(screen + 1);
        long firstId = ScreenProvider.getIconData().getAllFolders().get(screen).getId();

        Rect left = new Rect();
        Rect middle = new Rect();
        Rect right = new Rect();
        cards.fillScreenRects(left, middle, right);
        DragController drag = AppGlobals.getDiyHost().getDragController();
        long now = SystemClock.uptimeMillis();
        drag.interceptTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle.centerX(), middle.centerY(), 0));
        cards.onCardMoved(card, 3);
        assertTrue(drag.isDragging());
        drag.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, right.centerX(), right.centerY(), 0));
        ScreenEditJobTest.idle();
        drag.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, right.centerX() + 1, right.centerY(), 0));
        ScreenEditJobTest.idle();
        drag.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, right.centerX() + 1, right.centerY(), 0));
        ScreenEditJobTest.idle();

        pages = ScreenProvider.getScreenManager().getCellLayouts();
        assertSame(second, pages.get(screen));
        assertSame(first, pages.get(screen + 1));
        assertEquals(firstId, ScreenProvider.getIconData().getAllFolders().get(screen + 1).getId());
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_screens", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(firstId)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(screen + 1, c.getInt(0));
        c.close();
    }
}
