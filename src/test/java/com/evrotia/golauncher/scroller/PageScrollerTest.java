/*
 * Drives a GLScrollWorkspace of three blank child views, laid out 480 px wide, with hand-built
 * touch events, then checks which screen it settles on and its horizontal scroll. setUp builds a
 * fresh workspace for each test. drag sends a down, the moves and an up, then steps the clock and
 * computeScroll until the scroller finishes, so the asserts see the settled position and not a
 * frame midway.
 */
package com.evrotia.golauncher.scroller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import com.evrotia.golauncher.diy.appdrawer.ui.appdrawer.GLScrollWorkspace;
import com.go.gl.view.GLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Page math of the pager the drawer's scroll workspace runs on (cycle mode, 3 screens of 480 px). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageScrollerTest {
    private GLScrollWorkspace workspace;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        workspace = new GLScrollWorkspace(app);
        for (int i = 0; i < 3; i++) {
            workspace.addChildView(new GLView(app));
        }
        // With 480 px per screen, screen n settles at a scrollX of 480 * n.
        workspace.layout(0, 0, 480, 800);
    }

    /**
     * The last argument is the time in ms between events, not a position, and the up repeats the
     * last real x. drag(400, 350, 250, 200, 10) sends a down at 400 at 0 ms, moves to 350, 250 and
     * 200 at 10, 20 and 30 ms, and an up at 200 at 40 ms.
     */
    private void drag(float... xs) {
        long t = 0;
        workspace.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        long step = (long) xs[xs.length - 1];
        for (int i = 1; i < xs.length - 1; i++) {
            t += step;
            workspace.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        workspace.onTouchEvent(MotionEvent.obtain(0, t + step, MotionEvent.ACTION_UP, xs[xs.length - 2], 100, 0));
        // The loop is capped at 100 frames of 16 ms (1.6 s), so a scroller that never finishes
        // ends the loop instead of hanging the test.
        for (int i = 0; i < 100 && !workspace.getScroller().isFinished(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            workspace.computeScroll();
        }
    }

    @Test
    public void flingLeftSettlesOnTheNextScreen() {
        // finger 400 -> 200 in 10 ms steps (last value is the step)
        drag(400, 350, 250, 200, 10);
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(480, workspace.getScrollX());
    }

    @Test
    public void slowShortDragSnapsBack() {
        // With a step of 500 ms, the moves reach 350 at 500 ms and the up lands at 300 at 1000 ms:
        // 100 px in a second.
        drag(400, 350, 300, 500);
        assertEquals(0, workspace.getCurrentScreen());
        assertEquals(0, workspace.getScrollX());
    }

    @Test
    public void flingRightFromTheFirstScreenWrapsToTheLast() {
        drag(100, 150, 250, 300, 10);
        assertEquals(2, workspace.getCurrentScreen());
        assertEquals(960, workspace.getScrollX());
    }

    @Test
    public void tapWhileSettlingStillLandsOnAScreen() {
        // a fling lets go and the pages start to settle; a tap catches them midway
        workspace.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
        workspace.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
        workspace.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 100, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        // Only one frame runs, so the scroller is still moving when the tap below arrives.
        workspace.computeScroll();
        // down and up, no move
        drag(300, 10);
        assertEquals(true, workspace.getScroller().isFinished());
        assertEquals(480 * workspace.getCurrentScreen(), workspace.getScrollX());
    }

    @Test
    public void scrollPercentPlacesThePagesAlongTheRow() {
        // 50 percent of the 960 px between the first and last screen gives 480.
        workspace.getScroller().setScrollPercent(50);
        assertEquals(480, workspace.getScrollX());
        workspace.setCurrentScreen(2);
        assertEquals(960, workspace.getScrollX());
        assertEquals(true, workspace.getScroller().isFinished());
    }
}
