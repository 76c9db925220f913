/*
 * A touch listener that reports every event as handled, so GLSearchMain swallows the touches it
 * receives.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.view.MotionEvent;

import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnTouchListener;

class SearchTouchBlocker implements OnTouchListener {
    final GLSearchMain searchMain;

    SearchTouchBlocker(GLSearchMain searchMain) {
        this.searchMain = searchMain;
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        return true;
    }
}
