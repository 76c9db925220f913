/*
 * Abstract base for placed widgets. It stores a cell Bounds and forwards the BoundsAccessor
 * getters and setters to it, so a null position reads as 0 everywhere and ignores writes.
 * Subclasses supply only the widget id.
 */
package com.evrotia.golauncher.widget.info;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;

public abstract class WidgetItemBase extends ViewBindableInfo implements BoundsAccessor {
	/**
	 * Visible to subclasses; GoWidgetItem keeps its own reference to this same Bounds object.
	 */
	protected Bounds position;
	public WidgetItemBase(long itemId, Bounds position) {
		super(itemId);
		this.position = position;
	}

	@Override
	public int getX() {
		return position != null ? position.getX() : 0;
	}

	@Override
	public void setX(int x) {
		if (position != null) {
			position.setX(x);
		}
	}

	@Override
	public int getY() {
		return position != null ? position.getY() : 0;
	}

	@Override
	public void setY(int y) {
		if (position != null) {
			position.setY(y);
		}
	}

	@Override
	public int getWidth() {
		return position != null ? position.getWidth() : 0;
	}

	@Override
	public void setWidth(int width) {
		if (position != null) {
			position.setWidth(width);
		}
	}

	@Override
	public int getHeight() {
		return position != null ? position.getHeight() : 0;
	}

	@Override
	public void setHeight(int height) {
		if (position != null) {
			position.setHeight(height);
		}
	}

	public abstract int getWidgetId();

}
