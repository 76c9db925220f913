/*
 * A placed framework app widget. It pairs the host-allocated widget id and its cell bounds with an
 * Intent that names the provider, plus the view that renders the widget.
 */
package com.evrotia.golauncher.widget.info;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.evrotia.golauncher.diy.screen.icon.Bounds;

public class AppWidgetItem extends WidgetItemBase {

    private Intent intent;
    private int widgetId;

    private View hostView;

    public AppWidgetItem(long itemId, int widgetId, Bounds position, ComponentName componentName) {
        super(itemId, position);
        this.widgetId = widgetId;
        // A null component leaves intent null, and getIntent then returns null.
        if (componentName != null) {
            this.intent = new Intent();
            this.intent.setComponent(componentName);
        }
    }

    public AppWidgetItem(long itemId, int widgetId, Bounds position, Intent intent) {
        super(itemId, position);
        this.widgetId = widgetId;
        this.intent = intent;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public int getWidgetId() {
        return widgetId;
    }

    public void setHostView(View hostView) {
        this.hostView = hostView;
        if (this.hostView != null) {
            // Tagging the view with this item lets code that holds only the view find the item
            // again through getTag.
            this.hostView.setTag(this);
        }
    }

    public View getHostView() {
        return hostView;
    }

    public Intent getIntent() {
        return intent;
    }
}
