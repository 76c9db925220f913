package com.evrotia.golauncher.widget.gowidget;

import com.go.gl.view.GLViewGroup;

/**
 * Tracks which group of widgets is on show, so its widgets are told they entered and the ones of
 * the group before are told they left.
 */
public interface WidgetGroupHelper {

	/** flags 1: the group before is forgotten without leave events; 2: it gets them. */
	void attachGroup(int flags, GLViewGroup group);
}
