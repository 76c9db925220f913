/*
 * Groups the state kept for one scrollable widget: its adapter, content observer, list view,
 * label, handler and position.
 */
package com.evrotia.golauncher.widget;

import android.database.ContentObserver;
import android.os.Handler;
import android.widget.AbsListView;

import mobi.intuitit.android.widget.ScrollableBaseAdapter;

class WidgetHolder {

    ScrollableBaseAdapter adapter;

    ContentObserver observer;

    AbsListView listView;

    CharSequence label;

    Handler handler;

    int position;

    final GLWidgetSpace widgetSpace;

    WidgetHolder(GLWidgetSpace widgetSpace) {
        this.widgetSpace = widgetSpace;
        listView = null;
        // This uses -1 instead of Java's default 0 to mark that no position has been set yet.
        position = -1;
    }

}
