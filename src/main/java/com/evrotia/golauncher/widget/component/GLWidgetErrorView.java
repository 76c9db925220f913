package com.evrotia.golauncher.widget.component;

import android.content.Context;

import com.go.gl.widget.GLTextView;

/**
 * Shown in place of a 3D widget that failed to load; such a widget gets no lifecycle events.
 */
public class GLWidgetErrorView extends GLTextView {

	public GLWidgetErrorView(Context context) {
		super(context);
	}
}
