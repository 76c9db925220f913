/*
 * Runnable that passes a previously set container to GoWidgetManager.attachWidgetGroup, along with
 * the stored animate flag.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

public class WidgetDetachTask  implements Runnable {
    GLViewGroup container = null;
    boolean animate;

    public WidgetDetachTask(boolean animate) {
        this.animate = animate;
    }

    void setContainer(GLViewGroup container) {
        this.container = container;
    }

    @Override
    public void run() {
        try {
            if (container != null) {
                GoWidgetManager manager = GoWidgetManager.getInstance();
                if (manager != null) {
                    manager.attachWidgetGroup(container, animate);
                }

                // Clearing the container makes a second run do nothing. It is cleared even when no
                // manager exists, but not if the call throws.
                container = null;
            }
        } catch (Exception ignored) {
        }
    }
}
