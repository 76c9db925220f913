/*
 * Text item whose indicator drawable becomes its background; built with a null context.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.graphics.drawable.Drawable;

import com.go.gl.widget.GLTextView;

public class GLNumericIndicatorItem extends GLTextView {
	public void setItemDrawable(Drawable d) {
		setBackgroundDrawable(d);
	}
	
	protected GLNumericIndicatorItem() {
		super(null);
	}
}
