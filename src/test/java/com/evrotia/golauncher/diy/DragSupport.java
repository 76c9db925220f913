package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.MagicFaceInfo;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.go.gl.view.GLView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drags on the home screen as a finger would, for the drag-and-drop job tests. */
public class DragSupport {

    static GLScreenAppIcon firstIcon(GLWorkspace workspace) {
        GLCellLayout page = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (isApp(page.getChildAt(i))) {
                return (GLScreenAppIcon) page.getChildAt(i);
            }
        }
        return null;
    }

    /** An installed app's icon: the first start puts the magic face on the default page too. */
    public static boolean isApp(GLView view) {
        return view instanceof GLScreenAppIcon
                && !(((GLScreenAppIcon) view).getModel().getInvokableInfo() instanceof MagicFaceInfo);
    }

    /** A finger on SupLauncher's window at (x, y) of the main container; the main looper then runs for ms. */
    public static void finger(int action, int x, int y, long ms) {
        int[] root = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getGLRootView().getLocationInWindow(root);
        long now = SystemClock.uptimeMillis();
        AppGlobals.getLauncher().getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, x + root[0], y + root[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on the view's centre. */
    public static void tap(GLView view) {
        int[] at = centre(view);
        finger(MotionEvent.ACTION_DOWN, at[0], at[1], 50);
        finger(MotionEvent.ACTION_UP, at[0], at[1], 500);
    }

    /** A finger held on the view's centre past the long-press time; it stays down. */
    public static void longPress(GLView view) {
        int[] at = centre(view);
        finger(MotionEvent.ACTION_DOWN, at[0], at[1], 1000);
    }

    /** The held finger moves to (x, y) in three steps, resting ms on each, and lifts there. */
    public static void dropAt(int x, int y, long ms) {
        for (int i = 2; i >= 0; i--) {
            finger(MotionEvent.ACTION_MOVE, x - i, y, ms);
        }
        finger(MotionEvent.ACTION_UP, x, y, 1000);
    }

    /** The centre of a shown view, in the main container's coordinates. */
    public static int[] centre(GLView view) {
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(view, loc);
        return new int[] {loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
    }

    /** The saved row of a home-screen item: its cellX and cellY. */
    public static Cursor row(long id) {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_workspaceItems", new String[] {"cellX", "cellY"}, "_id=?",
                        new String[] {String.valueOf(id)}, null);
    }

    /** Dispatches a touch to the activity's window: one pointer per (x, y) pair, in window coordinates. */
    public static boolean touchWindow(Activity activity, long downTime, int action, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, props.length, props,
                coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        boolean handled = activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return handled;
    }

    /** Two fingers on a column through (x, y) of the window, moved from one span to another in the given moves. */
    public static void pinch(Activity activity, int x, int y, int from, int to, int moves) {
        long down = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int span = from;
        touchWindow(activity, down, MotionEvent.ACTION_DOWN, x, y - span / 2);
        touchWindow(activity, down, MotionEvent.ACTION_POINTER_DOWN | second, x, y - span / 2, x, y + span / 2);
        for (int i = 1; i <= moves; i++) {
            span = from + (to - from) * i / moves;
            touchWindow(activity, down, MotionEvent.ACTION_MOVE, x, y - span / 2, x, y + span / 2);
        }
        touchWindow(activity, down, MotionEvent.ACTION_POINTER_UP | second, x, y - span / 2, x, y + span / 2);
        touchWindow(activity, down, MotionEvent.ACTION_UP, x, y - span / 2);
    }

    /** A tap at (x, y) of the window. */
    public static void tap(Activity activity, int x, int y) {
        long down = SystemClock.uptimeMillis();
        touchWindow(activity, down, MotionEvent.ACTION_DOWN, x, y);
        touchWindow(activity, down, MotionEvent.ACTION_UP, x, y);
    }

    /** One finger drawn from (x, y) to (toX, toY) of the window in ten moves, slowly enough not to fling. */
    public static void swipe(Activity activity, int x, int y, int toX, int toY) {
        long down = SystemClock.uptimeMillis();
        touchWindow(activity, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touchWindow(activity, down, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
        }
        touchWindow(activity, down, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * A long press on the view, then a drag to (x, y) and a drop there: the first move only takes the touch from
     * the view for the drag (it gets a cancel), the three of dropAt reach the drop targets.
     */
    public static void drag(GLView view, int x, int y) {
        longPress(view);
        finger(MotionEvent.ACTION_MOVE, x - 3, y, 50);
        dropAt(x, y, 150);
    }

    /** The view dragged by finger to the first free cell of the home-screen page; that cell. */
    public static int[] dragToFreeCell(GLView view, GLCellLayout page) {
        int[] cell = new int[2];
        assertTrue(page.findVacantCell(cell, 1, 1, null));
        int[] point = new int[2];
        GLCellLayout.cellToPoint(cell[0], cell[1], 1, 1, point);
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(page, loc);
        drag(view, loc[0] + point[0], loc[1] + point[1]);
        return cell;
    }

    /**
     * The window's frames after ms: it is drawn as the screen would draw it, for what moves only on drawn frames
     * (a ViewPager settles on its page from computeScroll), which Robolectric never draws.
     */
    public static void frames(Activity activity, long ms) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        decor.draw(screen);
        decor.draw(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
