/*
 * A widget item backed by a plain WidgetData. Its id and package come from that data, falling back
 * to -1 and null when the data is absent.
 */
package com.evrotia.golauncher.widget.info;

import com.evrotia.golauncher.diy.screen.icon.Bounds;

public class PlainWidgetItem extends WidgetItemBase implements WidgetIdentity {

	private WidgetData data;

	public PlainWidgetItem(long itemId, Bounds position, WidgetData data) {
		super(itemId, position);
		this.data = data;
	}

	public WidgetData getData() {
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
}
