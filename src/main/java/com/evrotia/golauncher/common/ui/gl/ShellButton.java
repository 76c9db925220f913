/*
 * A ShadowTextView that takes the platform's button style attribute as its default style.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;

public class ShellButton extends ShadowTextView {

	public ShellButton(Context context) {
		this(context, null);
	}

	public ShellButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public ShellButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
