package com.evrotia.golauncher.widget.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown in place of an app widget that failed to load.
 */
public class WidgetErrorView extends TextView {

	public WidgetErrorView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}
}
