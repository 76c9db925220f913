/*
 * Starts the launcher and, for each effect the effect tab lists, draws one frame of a half-done
 * page swipe onto a recording canvas. The recorded traces are then compared, so each effect must
 * leave its own trace of turns, scales, moves and fades. halfSwipe puts the workspace back on page
 * 0 after each run, so every trace starts from the same page. The test then taps the indicator's
 * last dot and compares the drawables drawn for the dots before and after. A separate test checks
 * that a slider indicator with touch turned off reports nothing to its listener.
 */
package com.evrotia.golauncher.scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.common.indicator.gl.GLSliderIndicator;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.provider.EffectItemProvider;
import com.evrotia.golauncher.setting.SettingManager;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** From the program's start: a page switch runs the effect chosen in the effect tab; the indicator follows it and a tap on a dot turns to that page. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEffectJobTest {

    /** Writes down the turns, scales, moves and fades of a frame, rounded, and the drawables drawn. */
    public static class TraceCanvas extends GLCanvas {
        /**
         * Numbers are rounded to whole values, and scales to two places, so tiny float differences
         * do not make equal frames look different.
         */
        public final StringBuilder trace = new StringBuilder();
        public final List<Drawable> drawn = new ArrayList<Drawable>();

        @Override
        public void drawDrawable(Drawable drawable) {
            // The drawable is not passed on to GLCanvas, so nothing is drawn; only the drawables
            // asked for are kept, in order.
            drawn.add(drawable);
        }

        @Override
        public void translate(float x, float y, float z) {
            trace.append(String.format(" t%.0f,%.0f,%.0f", x, y, z));
            // Each recorded call still reaches GLCanvas, so later calls in the frame work on the
            // real transform.
            super.translate(x, y, z);
        }

        @Override
        public void rotateAxisAngle(float angle, float x, float y, float z) {
            trace.append(String.format(" r%.0f", angle));
            super.rotateAxisAngle(angle, x, y, z);
        }

        @Override
        public void scale(float sx, float sy) {
            trace.append(String.format(" s%.2f", sx));
            super.scale(sx, sy);
        }

        @Override
        public void setAlpha(int alpha) {
            trace.append(" a").append(alpha);
            super.setAlpha(alpha);
        }
    }

    /** A touch at (x, y) of the view's GL root, dispatched to SupLauncher's window. */
    private static void touch(GLView root, int action, float x, float y) {
        int[] at = new int[2];
        root.getGLRootView().getLocationInWindow(at);
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0);
        AppGlobals.getLauncher().getWindow().getDecorView().dispatchTouchEvent(ev);
    }

    /** A finger halfway across the first page, the frame drawn, then the finger lifted and the page put back. */
    private static String halfSwipe(GLWorkspace workspace) {
        int[] at = new int[2];
        workspace.getLocationUnderStatusBar(at);
        float y = at[1] + workspace.getHeight() / 2f;
        // The finger starts at 80% of the width, and five moves of 10% end it at 30%, half a page
        // across.
        float x = at[0] + workspace.getWidth() * 0.8f;
        touch(workspace, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(workspace, MotionEvent.ACTION_MOVE, x - i * workspace.getWidth() * 0.1f, y);
        }
        // An unfinished scroller means the pages are caught mid-switch, where the effect is doing
        // its drawing.
        assertFalse(workspace.getScreenScroller().isFinished());
        TraceCanvas canvas = new TraceCanvas();
        canvas.reset(workspace.getWidth(), workspace.getHeight());
        workspace.draw(canvas);
        // The gesture is cancelled rather than lifted, and after the wait the workspace jumps to
        // page 0 without animation, so the next run starts from the same place.
        touch(workspace, MotionEvent.ACTION_CANCEL, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        workspace.setCurrentScreenAnimated(0, false, -1);
        return canvas.trace.toString();
    }

    @Test
    public void switchRunsEachEffectAndTheIndicatorFollows() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) ScreenProvider.getScreenManager().getCellLayouts().get(0).getGLParent();
        workspace.setCurrentScreenAnimated(0, false, -1);
        SettingManager settings = SettingManager.getInstance();

        // the effects the effect tab lists; each draws the pages its own way, the default slides them
        Map<Integer, String> traces = new HashMap<Integer, String>();
        for (PositionItem item : new EffectItemProvider().getEffectItems(false)) {
            // Entries with a negative cell index are not single effects; they are skipped here,
            // and the random and picked cases are tried after the loop.
            if (item.getCellIndex() < 0) {
                continue;
            }
            settings.setDefaultScreen(item.getCellIndex());
            settings.commit();
            String trace = halfSwipe(workspace);
            if (item.getCellIndex() == 0) {
                // Cell 0 is the default slide, so its trace may hold moves but no turn or scale.
                assertFalse(trace, trace.contains(" r") || trace.contains(" s"));
            }
            traces.put(item.getCellIndex(), trace);
        }
        assertTrue(traces.size() > 5);
        // No two effects may leave the same trace.
        assertEquals(traces.size(), new HashSet<String>(traces.values()).size());
        // random: one of them; the tab's category dialog (-2 with ids): one of those picked
        settings.setDefaultScreen(-1);
        settings.commit();
        // The random setting must draw the same frame as one of the effects recorded above.
        assertTrue(traces.containsValue(halfSwipe(workspace)));
        settings.setDefaultScreenIds(new int[] {3});
        settings.commit();
        // With only id 3 given, the pick can only be effect 3, so the trace must match effect 3's.
        assertEquals(traces.get(3), halfSwipe(workspace));

        // a tap on the indicator's last dot turns to the last page, and the indicator marks that dot
        // from page 1: on page 0 the square's list, an Android view, lies over the indicator and takes the tap
        workspace.setCurrentScreenAnimated(1, false, -1);
        GLDesktopIndicator indicator = (GLDesktopIndicator) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.diy_screen_indicator);
        GLViewGroup dots = (GLViewGroup) indicator.getChildAt(0);
        int last = workspace.getChildCount() - 1;
        List<Drawable> before = dotDrawables(indicator);
        // One dot drawable is drawn per page.
        assertEquals(last + 1, before.size());
        GLView dot = dots.getChildAt(last);
        int[] at = new int[2];
        dot.getLocationUnderStatusBar(at);
        // The dot's location plus half its size hits its middle; touch then adds the GL root's
        // offset in the window.
        touch(dot, MotionEvent.ACTION_DOWN, at[0] + dot.getWidth() / 2f, at[1] + dot.getHeight() / 2f);
        touch(dot, MotionEvent.ACTION_UP, at[0] + dot.getWidth() / 2f, at[1] + dot.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(last, workspace.getCurrentScreen());
        List<Drawable> after = dotDrawables(indicator);
        // The drawable drawn for dot 1, the page the test started on, is now drawn for the last
        // dot, and the last dot's old drawable is now drawn for dot 1.
        assertSame(before.get(1), after.get(last));
        assertSame(before.get(last), after.get(1));
    }

    @Test
    public void aSliderWithTouchOffTellsNoPage() {
        GLSliderIndicator slider = new GLSliderIndicator(RuntimeEnvironment.getApplication());
        final List<Float> told = new ArrayList<Float>();
        slider.setListener(new IndicatorListener() {
            public void onIndicatorSelected(int page) { told.add((float) page); }
            public void onIndicatorScroll(float percent) { told.add(percent); }
        });
        slider.setCount(4);
        slider.layout(0, 0, 400, 20);
        // The touch at x 300 falls inside the 400 px slider, so touchEnabled being false is what
        // keeps the listener quiet.
        slider.touchEnabled = false;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300, 10, 0));
        }
        // told.toString() is the failure message, so any reports that did arrive are shown.
        assertTrue(told.toString(), told.isEmpty());
    }

    private static List<Drawable> dotDrawables(GLView indicator) {
        TraceCanvas canvas = new TraceCanvas();
        // The canvas is not reset here, because only the list of drawn drawables is read.
        indicator.draw(canvas);
        return canvas.drawn;
    }
}
