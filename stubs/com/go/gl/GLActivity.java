// Stand-in for the com.go.gl engine (not available): the Activity that shows a GLContentView as its surface.
package com.go.gl;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.go.gl.view.GLContentView;

public class GLActivity extends Activity {
    private static int sStatusBarHeight = -1;
    private GLContentView mSurfaceView;
    private ViewGroup mOverlay;

    /** noTitle requests a window without title; fullScreen hides the status bar. */
    protected void onCreate(Bundle savedInstanceState, boolean noTitle, boolean fullScreen) {
        super.onCreate(savedInstanceState);
        if (noTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            setFullScreen(true);
        }
    }

    /** Keeps the view as this activity's surface; with setContent it becomes the content, its overlay above it. */
    public void setSurfaceView(GLContentView view, boolean setContent) {
        mSurfaceView = view;
        if (setContent) {
            setContentView(view);
            mOverlay = view.getOverlayedViewGroupForActivity();
            if (mOverlay != null && mOverlay.getParent() == null) {
                addContentView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public GLContentView getSurfaceView() {
        return mSurfaceView;
    }

    /** Replaces the surface with a new view of the same class holding the same GL tree. */
    public void reCreateSurfaceView(boolean setContent) {
        GLContentView old = mSurfaceView;
        if (old == null) {
            return;
        }
        GLContentView view;
        try {
            view = old.getClass().getConstructor(android.content.Context.class, boolean.class)
                    .newInstance(old.getContext(), old.isTranslucentForActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.setOverlayedViewGroup(old.getOverlayedViewGroupForActivity());
        view.setContentView(old.detachContentViewForActivity());
        mSurfaceView = view;
        if (setContent) {
            ViewGroup parent = (ViewGroup) old.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(old);
                parent.removeView(old);
                parent.addView(view, index, old.getLayoutParams());
            } else {
                setContentView(view);
            }
        }
    }

    /** Called when the surface must be rebuilt. */
    public void reCreateSurfaceView() {
        reCreateSurfaceView(true);
    }

    /** The surface renders and takes touches again when the activity comes back (touches are turned off while an app launches). */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSurfaceView != null) {
            mSurfaceView.setEventsEnabled(true);
            mSurfaceView.onResume();
        }
    }

    /** The surface stops rendering while the activity is paused or stopped. */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSurfaceView != null) {
            mSurfaceView.onPause();
        }
    }

    /** A destroyed activity's surface renders no more. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSurfaceView != null) {
            mSurfaceView.onPause();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Takes the height until the window reports one, then calls onGetStatusBarStaticHeight once. */
    protected void initDefaultStatusBarHeight(int height) {
        if (sStatusBarHeight >= 0) {
            return;
        }
        final View decor = getWindow().getDecorView();
        final int fallback = height;
        decor.post(new Runnable() {
            public void run() {
                if (sStatusBarHeight < 0) {
                    Rect r = new Rect();
                    decor.getWindowVisibleDisplayFrame(r);
                    sStatusBarHeight = r.top > 0 ? r.top : fallback;
                    onGetStatusBarStaticHeight(sStatusBarHeight);
                }
            }
        });
    }

    protected void onGetStatusBarStaticHeight(int height) {
    }

    public int getStatusBarStaticHeight() {
        return Math.max(0, sStatusBarHeight);
    }
}
