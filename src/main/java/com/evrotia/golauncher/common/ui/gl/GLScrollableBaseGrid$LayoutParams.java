package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * No constructor sets cellIndex, so it starts at 0.
 */
public class GLScrollableBaseGrid$LayoutParams extends ViewGroup.LayoutParams {
	int cellIndex;

	public GLScrollableBaseGrid$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLScrollableBaseGrid$LayoutParams(int width, int height) {
		super(width, height);
	}
}
