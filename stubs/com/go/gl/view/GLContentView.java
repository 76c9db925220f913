// Stand-in for the com.go.gl engine (not available): the Android view hosting the GL view tree; frames run on the main looper, no OpenGL.
package com.go.gl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.go.gl.graphics.GLCanvas;

import java.util.ArrayList;

/**
 * Runs the GL view tree on the main thread: requestFrame posts one frame on a shared main-looper
 * handler, no sooner than 16 ms after the last recorded frame time of any instance, and onPause
 * holds the request until onResume. Each frame lays out the root when asked or resized, shifted
 * down by the translateY offset, then resets the canvas and draws the root if visible. Actions
 * given to postOnFrameRendered run after the frame, even when nothing could be drawn; they are
 * copied out first, so an action may queue another for the next frame. Touches reach the root in
 * its own coordinates, and key events go to the tree's focused view before this view's own
 * handling.
 */
public class GLContentView extends SurfaceView {
    static final long FRAME_INTERVAL = 16;
    public static boolean sEnableAutoCleanUp;
    private static Handler sStaticHandler;
    private static long sLastFrameTime;

    private final boolean mTranslucent;
    private GLView mContentView;
    private ViewGroup mOverlayedViewGroup;
    private final GLCanvas mCanvas = new GLCanvas();
    private final ArrayList<Runnable> mFrameRenderedActions = new ArrayList<Runnable>();
    private boolean mFramePending;
    private boolean mPaused;
    private boolean mEventsEnabled = true;
    private int mTranslateY;
    private long mFrameTime = SystemClock.uptimeMillis();
    private final Runnable mFrame = new Runnable() {
        public void run() {
            mFramePending = false;
            renderFrame();
        }
    };

    public GLContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTranslucent = false;
        staticHandler();
        // the window's keys come to this view and go on to the GL tree's focused view
        setFocusableInTouchMode(true);
    }

    public GLContentView(Context context, boolean translucent) {
        super(context);
        mTranslucent = translucent;
        staticHandler();
        setFocusableInTouchMode(true);
    }

    private static Handler staticHandler() {
        if (sStaticHandler == null) {
            sStaticHandler = new Handler(Looper.getMainLooper());
        }
        return sStaticHandler;
    }

    // ---- the GL tree ----

    public void setContentView(GLView view) {
        if (mContentView != null && mContentView.mRootView != null) {
            mContentView.dispatchDetachedFromWindow();
        }
        mContentView = view;
        if (view != null) {
            view.mParent = null;
            if (view.mLayoutParams == null) {
                view.mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.dispatchAttachedToWindow(this);
            view.requestLayout();
        }
    }

    GLView getContentGLView() {
        return mContentView;
    }

    public void setOverlayedViewGroup(ViewGroup group) {
        mOverlayedViewGroup = group;
    }

    /** For GLActivity: the overlay, the translucent flag, and handing the tree to a new surface. */
    public ViewGroup getOverlayedViewGroupForActivity() {
        return mOverlayedViewGroup;
    }

    public boolean isTranslucentForActivity() {
        return mTranslucent;
    }

    public GLView detachContentViewForActivity() {
        GLView v = mContentView;
        setContentView(null);
        return v;
    }

    public void setEventsEnabled(boolean enabled) {
        mEventsEnabled = enabled;
    }

    public void setTranslateY(int translateY) {
        mTranslateY = translateY;
        requestFrame();
    }

    public void onOrientationChanged(boolean portrait) {
        if (mContentView != null) {
            mContentView.requestLayout();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mContentView instanceof GLViewGroup) {
            ((GLViewGroup) mContentView).dispatchConfigurationChanged(newConfig);
        } else if (mContentView != null) {
            mContentView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mContentView != null) {
            mContentView.requestLayout();
        }
        requestFrame();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFrame();
    }

    // ---- frames ----

    /** Schedules one frame; frames are at least FRAME_INTERVAL apart. While paused the request waits for onResume. */
    void requestFrame() {
        if (!mFramePending) {
            mFramePending = true;
            if (mPaused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long delay = Math.max(0, Math.min(FRAME_INTERVAL, sLastFrameTime + FRAME_INTERVAL - now));
            staticHandler().postDelayed(mFrame, delay);
        }
    }

    /** The activity paused (or is gone): no frames until onResume. */
    public void onPause() {
        mPaused = true;
        staticHandler().removeCallbacks(mFrame);
    }

    /** The activity is back: a frame asked for while paused runs now. */
    public void onResume() {
        mPaused = false;
        if (mFramePending) {
            mFramePending = false;
            requestFrame();
        }
    }

    long getFrameTime() {
        return mFrameTime;
    }

    private void renderFrame() {
        int w = getWidth();
        int h = getHeight();
        if (mContentView == null || w == 0 || h == 0 || !isAttachedToWindow()) {
            runFrameRenderedActions();
            return;
        }
        mFrameTime = SystemClock.uptimeMillis();
        sLastFrameTime = mFrameTime;
        GLView root = mContentView;
        int contentH = h - mTranslateY;
        if (root.isLayoutRequested() || root.getWidth() != w || root.getHeight() != contentH) {
            root.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentH, MeasureSpec.EXACTLY));
            root.layout(0, mTranslateY, w, h);
        }
        mCanvas.reset(w, h);
        mCanvas.translate(root.getLeft(), root.getTop());
        root.computeScroll();
        if (root.getVisibility() == GLView.VISIBLE) {
            root.draw(mCanvas);
        }
        runFrameRenderedActions();
    }

    private void runFrameRenderedActions() {
        if (!mFrameRenderedActions.isEmpty()) {
            Runnable[] actions = mFrameRenderedActions.toArray(new Runnable[mFrameRenderedActions.size()]);
            mFrameRenderedActions.clear();
            for (Runnable r : actions) {
                r.run();
            }
        }
    }

    /** Runs the action on the main thread after the next frame. */
    public void postOnFrameRendered(Runnable action) {
        mFrameRenderedActions.add(action);
        requestFrame();
    }

    public static void resetFrameTimeStamp() {
        sLastFrameTime = 0;
    }

    // ---- events ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEventsEnabled || mContentView == null) {
            return false;
        }
        event.offsetLocation(-mContentView.getLeft(), -mContentView.getTop());
        boolean handled = mContentView.dispatchTouchEvent(event);
        event.offsetLocation(mContentView.getLeft(), mContentView.getTop());
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        GLView focus = mContentView != null ? mContentView.findFocus() : null;
        return focus != null && focus.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        GLView focus = mContentView != null ? mContentView.findFocus() : null;
        return focus != null && focus.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    // ---- projection: a camera on the view's centre axis, the reference plane z = 0 shown pixel for pixel ----

    private float cameraZ() {
        return GLCanvas.cameraZForHeight(getHeight());
    }

    public float getProjectScale(float z) {
        float c = cameraZ();
        return c / (c - z);
    }

    public float getDepthForProjectScale(float scale) {
        return cameraZ() * (1 - 1 / scale);
    }

    public void getCameraWorldPosition(float[] pos) {
        pos[0] = getWidth() / 2f;
        pos[1] = -getHeight() / 2f;
        pos[2] = cameraZ();
    }

    /** The reference corner (left, top) relative to the camera axis. */
    public float[] getRefPosition() {
        return new float[] {-getWidth() / 2f, getHeight() / 2f, 0};
    }

    public void projectFromWorldToReferencePlane(int x, int y, float z, float[] out) {
        float s = getProjectScale(z);
        float cx = getWidth() / 2f;
        float cy = -getHeight() / 2f;
        out[0] = cx + (x - cx) * s;
        out[1] = cy + (y - cy) * s;
    }

    public void unprojectFromReferencePlane(float x, float y, float z, float[] out) {
        float s = getProjectScale(z);
        float cx = getWidth() / 2f;
        float cy = -getHeight() / 2f;
        out[0] = cx + (x - cx) / s;
        out[1] = cy + (y - cy) / s;
        out[2] = z;
    }

    // ---- static posting on the GL (here: main) thread ----

    public static void createStaticView(Context context) {
        staticHandler();
    }

    public static boolean postToGLThreadDelayed(Runnable r, long delay) {
        return staticHandler().postDelayed(r, delay);
    }

    public static void removeCallback(Runnable r) {
        staticHandler().removeCallbacks(r);
    }

    public static boolean postDelayedStatic(Runnable r, long delay) {
        return staticHandler().postDelayed(r, delay);
    }

    public static void removeCallbacksStatic(Runnable r) {
        staticHandler().removeCallbacks(r);
    }

    /** Cleans the view up on the main thread after the current frame. */
    public static void requestCleanUp(final GLView view) {
        staticHandler().post(new Runnable() {
            public void run() {
                view.cleanup();
            }
        });
    }
}
