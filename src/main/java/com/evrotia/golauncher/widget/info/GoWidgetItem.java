/*
 * A go widget placed from the favorites XML: bounds plus the WidgetData that describes it,
 * together with the filter, SDK, screen, resource and text-key fields that FavoriteLoader fills
 * and checks. The coordinate accessors work on cellInfo, which the constructor sets to the same
 * Bounds object it passes to the base class.
 */
package com.evrotia.golauncher.widget.info;

import com.evrotia.golauncher.diy.screen.icon.Bounds;

public class GoWidgetItem extends WidgetItemBase implements WidgetIdentity {
	public String packagesFilter; // bracketed, comma-separated package list, e.g. "[pkg1,pkg2]"
	public String excludedPackages; // same format as packagesFilter

	private Bounds cellInfo;

	/**
	 * An inclusive SDK range; FavoriteLoader defaults maxSdk to Integer.MAX_VALUE and minSdk to -1
	 * when the attributes are absent.
	 */
	public int maxSdk;
	public int minSdk;

	/**
	 * The screen index under which FavoriteLoader files this item.
	 */
	public int screen;

	private WidgetData widgetData;

	public String label;
	public int layoutId;
	public int labelResId;

	public int previewResId;

	public String titleKey;
	public String descKey;
	public String iconKey;
	public String detailKey;

	public boolean resizable;

	public GoWidgetItem(long itemId, Bounds cellInfo, WidgetData widgetData) {
		super(itemId, cellInfo);
		this.widgetData = widgetData;
		this.cellInfo = cellInfo;
	}

	public void setWidgetData(WidgetData widgetData) {
		this.widgetData = widgetData;
	}

	public WidgetData getWidgetData() {
		return this.widgetData;
	}

	@Override
	public int getWidgetId() {
		// Returns -1 when no WidgetData is attached.
		return widgetData != null ? widgetData.getWidgetId() : -1;
	}

	@Override
	public String getPackageName() {
		return widgetData != null ? widgetData.getPackageName() : null;
	}

	/**
	 * Reads the prototype, not WidgetData's type field, and returns -1 without data.
	 */
	public int getWidgetType() {
		return widgetData != null ? widgetData.getPrototype() : -1;
	}

	@Override
	public int getX() {
		return cellInfo != null ? cellInfo.getX() : 0;
	}

	@Override
	public void setX(int x) {
		if (cellInfo != null) {
			cellInfo.setX(x);
		}
	}

	@Override
	public int getY() {
		return cellInfo != null ? cellInfo.getY() : 0;
	}

	@Override
	public void setY(int y) {
		if (cellInfo != null) {
			cellInfo.setY(y);
		}
	}

	@Override
	public int getWidth() {
		return cellInfo != null ? cellInfo.getWidth() : 0;
	}

	@Override
	public void setWidth(int width) {
		if (cellInfo != null) {
			cellInfo.setWidth(width);
		}
	}

	@Override
	public int getHeight() {
		return cellInfo != null ? cellInfo.getHeight() : 0;
	}

	@Override
	public void setHeight(int height) {
		if (cellInfo != null) {
			cellInfo.setHeight(height);
		}
	}

}
