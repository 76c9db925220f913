package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.picker.CategoryGrid;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditIndicator;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.golauncher.scroller.ScreenEffectJobTest.TraceCanvas;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.socialscreen.R;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Screen edit's effect tab: a picked effect is saved and previewed on the cards, which then slide again. */
@RunWith(RobolectricTestRunner.class)
public class EffectTabPreviewJobTest {

    /** Taps the effect in the tab, first turning the tab to its page with a tap on the page's dot, and draws the
     * cards early in the preview's first switch (800 ms there, 800 back). */
    private static String preview(CategoryGrid tab, GLSenseWorkspace cards, int effect) {
        List<PositionItem> items = tab.getItems();
        int index = 0;
        while (items.get(index).getCellIndex() != effect) {
            index++;
        }
        int page = index / tab.getItemsPerPage();
        if (page != tab.getCurrentPage()) {
            GLEditIndicator indicator = (GLEditIndicator) ScreenEditJobTest.openedEdit()
                    .findViewById(R.id.gl_screen_container).findViewById(R.id.indicator);
            GLViewGroup dots = (GLViewGroup) indicator.getIndicator();
            DragSupport.tap(dots.getChildAt(page));
            assertEquals(tab.getPageCount(), dots.getChildCount());
        }
        int[] at = DragSupport.centre(tab.getChildView(index));
        DragSupport.finger(MotionEvent.ACTION_DOWN, at[0], at[1], 50);
        DragSupport.finger(MotionEvent.ACTION_UP, at[0], at[1], 0);
        assertTrue(cards.isSwitching());
        String trace = frame(cards);
        ScreenEditJobTest.idle();
        assertFalse(cards.isSwitching());
        return trace;
    }

    /** The cards drawn 200 ms into a switch. */
    private static String frame(GLSenseWorkspace cards) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TraceCanvas canvas = new TraceCanvas();
        canvas.reset(cards.getWidth(), cards.getHeight());
        cards.draw(canvas);
        return canvas.trace.toString();
    }

    @Test
    public void pickingAnEffectPreviewsItOnTheCards() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        // No input opens page 108 (only page 100's item type 200 does, and no provider makes one): it is opened as
        // InvokeFilter opens pages.
        AppGlobals.getDiyHost().openPage(R.id.screen_edit_main, true, 108);
        ScreenEditJobTest.idle();
        CategoryGrid tab = (CategoryGrid) PageCacheManager.getInstance().getPage(108);
        ScreenEditJobTest.idleUntilLoaded(tab);
        GLSenseWorkspace cards = (GLSenseWorkspace) ScreenEditJobTest.openedEdit().findViewById(R.id.grid_view);

        String slide = preview(tab, cards, 0);
        String rotate = preview(tab, cards, 2);
        assertFalse(slide, slide.contains(" r"));
        assertTrue(rotate, rotate.contains(" r"));
        // after the preview the cards slide again under the finger
        int[] at = DragSupport.centre(cards.getChildAt(cards.getCurrentPage()));
        long down = SystemClock.uptimeMillis();
        DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int i = 1; i <= 5; i++) {
            DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_MOVE, at[0] - i * 40, at[1]);
        }
        String after = frame(cards);
        DragSupport.touchWindow(launcher, down, MotionEvent.ACTION_UP, at[0] - 200, at[1]);
        assertFalse(after, after.contains(" r"));
        ScreenEditJobTest.idle();
        assertNotEquals(slide, preview(tab, cards, 1));
        // the last pick is kept for the home screen once screen edit closes
        FolderJobTest.back();
        ScreenEditJobTest.idle();
        assertNull(ScreenEditJobTest.openedEdit());
        assertEquals(1, SettingManager.getInstance().getDefaultScreen());
    }
}
