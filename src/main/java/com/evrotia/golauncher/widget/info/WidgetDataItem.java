/*
 * A widget item wrapping an AppWidgetData, reporting its id and package, or -1 and null without
 * it.
 */
package com.evrotia.golauncher.widget.info;

public class WidgetDataItem extends WidgetItemBase implements WidgetIdentity {
	private AppWidgetData data;

	public AppWidgetData getData() {
		return data;
	}

	@Override
	public int getWidgetId() {
		return data != null ? data.getWidgetId() : -1;
	}

	@Override
	public String getPackageName() {
		return data != null ? data.getPackageName() : null;
	}
    protected WidgetDataItem(AppWidgetData data){
    	// No position is given, so the inherited coordinate getters return 0 and the setters do
    	// nothing.
    	super(0, null);
    	this.data = data;
    }

}
