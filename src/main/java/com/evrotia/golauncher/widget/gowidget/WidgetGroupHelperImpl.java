/*
 * Remembers the one widget group on show. When another group is attached, event 7 goes to each of
 * its widgets and, with flags 2, event 8 goes to those of the previous group. Attaching the
 * current group again sends nothing.
 */
package com.evrotia.golauncher.widget.gowidget;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.info.WidgetData;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

class WidgetGroupHelperImpl implements WidgetGroupHelper {
	private final GoWidgetManager manager;
	private GLViewGroup current;

	WidgetGroupHelperImpl(GoWidgetManager manager) {
		this.manager = manager;
	}

	@Override
	public void attachGroup(int flags, GLViewGroup group) {
		if (group == current) {
			return;
		}
		if (current != null && flags == 2) {
			dispatch(current, 8);
		}
		current = group;
		dispatch(group, 7);
	}

	/** 7: enter, 8: leave, for each widget container in the group. */
	private void dispatch(GLViewGroup group, int event) {
		for (int i = 0; i < group.getChildCount(); i++) {
			GLView child = group.getChildAt(i);
			// Only widget containers whose binding has an id the manager knows get events. Other
			// children are skipped.
			if (child instanceof GLWidgetContainer) {
				WidgetItemBase item = ((GLWidgetContainer) child).getWidgetBinding();
				WidgetData widget = item == null ? null : manager.getWidgetInfo(item.getWidgetId());
				if (widget != null) {
					manager.dispatchWidgetEvent(widget, event, null);
				}
			}
		}
	}
}
