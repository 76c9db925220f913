/*
 * Adapts an Android click listener to a GL one, so a click on the wrapped view reaches the GL
 * listener with its GLWidgetView as the source.
 */
package com.evrotia.golauncher.widget.component;

import android.view.View;

import com.go.gl.view.GLView.OnClickListener;

class ViewClickBridge implements android.view.View.OnClickListener {

	final OnClickListener listener;

	final GLWidgetView view;

	ViewClickBridge(GLWidgetView view, OnClickListener l) {
		this.view = view;
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		// The Android view argument is ignored, and the wrapper is passed on instead.
		listener.onClick(view);
	}

}
