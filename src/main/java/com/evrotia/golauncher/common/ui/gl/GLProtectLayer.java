/*
 * Transparent layer whose touch handler always returns true. Its key handlers return the enabled
 * flag given to show. With toCancel, a finger lift or a back-key release hides it. That back
 * release is consumed even when not enabled.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.go.gl.view.GLFrameLayout;

/**
 * Transparent top layer that swallows input while shown. With toCancel, the back key or a touch
 * hides it; when not enabled, keys pass through.
 */
public class GLProtectLayer extends GLFrameLayout {

    private boolean enabled;
    private boolean toCancel;

    public GLProtectLayer(Context context) {
        super(context);
    }

    /**
     * Both flags are set on every show, so settings from an earlier show don't carry over.
     */
    public void show(boolean enable, boolean toCancel) {
        this.enabled = enable;
        this.toCancel = toCancel;
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift hides the layer, so the down and move events of that gesture are still
        // swallowed.
        if (toCancel && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's press is not treated specially; only its release can hide the layer.
        return enabled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (toCancel && keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            return true;
        }
        return enabled;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return enabled;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return enabled;
    }
}
