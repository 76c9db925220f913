/*
 * Drives a GLScrollView with synthetic touch gestures under Robolectric and checks where its
 * scroll position ends up. scrollView builds a 300x400 view holding one child that measures 800
 * tall, so scrollY can run from 0 to 400. drag sends a down, two moves and an up, with the
 * gesture's duration controlling finger speed. settle then advances the shadow clock frame by
 * frame so that any fling or spring-back animation can finish before the assertions read
 * getScrollY.
 */
package com.evrotia.golauncher.scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.golauncher.common.ui.gl.GLScrollView;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A vertical GLScrollView over content twice its height (view 400, content 800). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollEngineTest {

    /**
     * The child takes its width from the width spec and fixes its height at 800, so after
     * measuring and laying out at exactly 300x400 the largest scroll is 800 - 400 = 400.
     */
    private GLScrollView scrollView() {
        Application app = RuntimeEnvironment.getApplication();
        GLScrollView view = new GLScrollView(app);
        GLView content = new GLView(app) {
            @Override
            protected void onMeasure(int w, int h) {
                setMeasuredDimension(View.MeasureSpec.getSize(w), 800);
            }
        };
        view.addView(content);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
        return view;
    }

    /**
     * Each of the 300 passes advances the shadow clock by 16 ms, about 4.8 s in all, then computes
     * scroll and draws, as frames would; the pass count is a fixed bound, not a wait for the
     * animation to end.
     */
    private void settle(GLScrollView view) {
        for (int i = 0; i < 300; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            view.computeScroll();
            view.draw(new GLCanvas());
        }
    }

    /**
     * All events share downTime 0 and x = 10; the moves come at ms/2 and ms and the up at ms + 1,
     * so a smaller ms means a faster finger, e.g. 380 px in 40 ms against 200 px in 2000 ms.
     */
    private void drag(GLScrollView view, float from, float to, long ms) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms / 2, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms + 1, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void slowDragFollowsTheFinger() {
        GLScrollView view = scrollView();
        drag(view, 300, 100, 2000);
        settle(view);
        // the first move crosses the touch slop, so the content follows from there
        assertTrue(view.getScrollY() > 0 && view.getScrollY() <= 200);
    }

    @Test
    public void pullPastTheTopSpringsBack() {
        GLScrollView view = scrollView();
        // Dragging down at the top pulls the content past 0, so scrollY is negative before settle
        // runs.
        drag(view, 100, 300, 2000);
        assertTrue(view.getScrollY() < 0);
        settle(view);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void flingStopsAtTheEndOfTheContent() {
        GLScrollView view = scrollView();
        // A 380 px upward swipe in 40 ms is a fling, and after settling the position must be
        // exactly the maximum of 400.
        drag(view, 390, 10, 40);
        settle(view);
        assertEquals(400, view.getScrollY());
    }
}
