/* Stand-in for the GO widget SDK (not available): the host side a widget calls back. */
package com.go.gowidget.core;

import com.go.gl.view.GLView;

public interface WidgetCallback {
    void onHideFullWidget(int widgetId, GLView widget);
}
