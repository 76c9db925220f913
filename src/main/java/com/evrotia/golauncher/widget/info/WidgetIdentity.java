/*
 * Shared read-only view of a widget's id and package name.
 */
package com.evrotia.golauncher.widget.info;

public interface WidgetIdentity {
    int getWidgetId();

    String getPackageName();
}
