/*
 * Stand-in for the GO widget SDK (not available): the interface a GL ("3D") widget offers its
 * host; the members the host calls and those the project's widget implements.
 */
package com.go.gowidget.core;

import android.os.Bundle;

import com.go.gl.view.GLView;

public interface IGoWidget3D {
    int getVersion();

    GLView getContentView();

    void setWidgetCallback(WidgetCallback callback);

    void onStart(Bundle data);

    void onStarted();

    void onStop();

    void onDelete();

    void onRemove();

    void onEnter();

    void onLeave();

    boolean onActivate(boolean isReselected, Bundle data);

    boolean onDeactivate(boolean isAutoTriggered, Bundle data);

    void onClearMemory();

    boolean onApplyTheme(Bundle data);

    void onEnableInvalidate();

    void onDisableInvalidate();

    int getBackgroundAnimationType();

    Object action(int actionType, int flag, boolean isAutoTriggered, Object... params);

    GLView getKeepView();

    boolean isSupportDisableInvalidate();
}
