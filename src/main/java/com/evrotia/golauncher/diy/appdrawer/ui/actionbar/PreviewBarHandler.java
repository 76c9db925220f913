/*
 * Handles two bar messages. What 0 commits a drop onto the bar's target icon under the bar's lock;
 * what 1 only releases the drag view and refreshes the icons.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.os.Handler;
import android.os.Message;

import com.evrotia.golauncher.AppGlobals;

class PreviewBarHandler extends Handler {

    final GLPreviewBar bar;

    PreviewBarHandler(GLPreviewBar host) {
        bar = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                synchronized (bar.lock) {
                    // With no target icon, message 0 does nothing, not even release the drag view.
                    if (bar.targetIcon != null) {
                        // An empty slot gets a newly appended screen first, so the page selected
                        // next exists.
                        if (bar.targetIcon.isEmptyCell()) {
                            bar.targetIcon.loadCellLayout();
                        }
                        AppGlobals.getDiyHost().vibrate();
                        bar.selectPage(bar.targetIcon.getBarPosition());
                        bar.releaseDragView();
                        bar.refreshIcons();
                        bar.hide();
                    }
                }
                break;
            case 1:
                bar.releaseDragView();
                bar.refreshIcons();
                break;
            default:
                break;
        }

    }

}
