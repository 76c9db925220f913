/*
 * Callback asked to lay out a TextView within a given width and height.
 */
package com.evrotia.golauncher.widget.component;

import android.widget.TextView;

public interface TextLayoutCallback {

	void layoutText(TextView textView, float width, float height);
}
