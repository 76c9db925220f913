/*
 * Adapts an Android long-click listener to a GL one, so a long press on the wrapped view reaches
 * the GL listener with its GLWidgetView as the source.
 */
package com.evrotia.golauncher.widget.component;

import android.view.View;

import com.go.gl.view.GLView.OnLongClickListener;

class ViewLongClickBridge implements android.view.View.OnLongClickListener {

	final OnLongClickListener listener;

	final GLWidgetView view;

	ViewLongClickBridge(GLWidgetView view, OnLongClickListener l) {
		this.view = view;
		this.listener = l;
	}

	@Override
	public boolean onLongClick(View v) {
		// The GL listener's return value decides whether Android treats the long press as
		// consumed.
		return listener.onLongClick(view);
	}

}
