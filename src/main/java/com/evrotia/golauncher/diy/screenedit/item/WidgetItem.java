/*
 * Describes a widget entry with a cell position, a span, a package and class name and a widget
 * type number, and turns these into a PlainWidgetItem. createWidgetInfo gets a temporary id from
 * GoWidgetManager for the WidgetData, then draws a separate item id from IdGenerator. It wraps the
 * data with bounds built from cellX, cellY, spanX and spanY. resources and subType are stored for
 * callers but are not used when building widget info.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.content.res.Resources;

import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetData;

public class WidgetItem extends BaseItem {

    private Resources resources;
    private int subType;

    private String title;

    private int cellX;
    private int cellY;
    private int spanX;
    private int spanY;

    private String packageName;
    private String className;
    private int widgetId;

    public WidgetItem(int type) {
        super(type);
    }

    public PlainWidgetItem createWidgetInfo() {
        // This local widgetId is the temporary id from GoWidgetManager and hides the field of the
        // same name; the field is passed below as the type.
        int widgetId = GoWidgetManager.getInstance().nextTempWidgetId();
        WidgetData widgetData = new WidgetData(widgetId);
        // Every widget made here gets prototype 0 and theme id -1.
        widgetData.setPrototype(0);
        widgetData.setType(this.widgetId);
        widgetData.setThemeId(-1);
        widgetData.setPackageName(packageName);
        widgetData.setEntry(className);
        // The text passed to setTitle, held in title, is sent as the layout, not as a label.
        widgetData.setLayout(title);

        long id = IdGenerator.nextId();
        Bounds bounds = new Bounds(cellX, cellY, spanX, spanY);
        return new PlainWidgetItem(id, bounds, widgetData);
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public int getSubType() {
        return subType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public Resources getResources() {
        return resources;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Writes title, not the BaseItem label, so getLabel() is not affected.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value stored here becomes the WidgetData type in createWidgetInfo, not its id.
     */
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }
}
