/*
 * Draws a vertical scroll thumb loaded from a resource. The thumb moves along the free height in
 * proportion to scrollOffset within scrollRange, and it is drawn only while total exceeds current.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLView;
import com.evrotia.socialscreen.R;

public class GLVerticalIndicator extends GLView {

	private GLDrawable thumbDrawable = null;
	private int scrollOffset = 0;
	private int scrollRange = 0;
	private int total = 1;
	private int current = 1;
	private int thumbHeight = 0;

	public GLVerticalIndicator(Context context) {
		super(context);
		loadThumb();
	}

	private void loadThumb() {

		// If loading runs out of memory, thumbDrawable stays null and onDraw draws nothing.
		try {

			Resources res = getContext().getResources();
			Drawable thumb = res.getDrawable(R.drawable.gl_scroll_indicator_handle_dim);

			if (thumb != null) {
				thumbDrawable = GLDrawable.getDrawable(thumb);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	protected void onDraw(GLCanvas canvas) {

		if (thumbDrawable != null && total > current) {

			// The thumb top is offset / range times the height left over after the thumb. For
			// example, offset 50 of range 200 on a height of 500 with a thumb of 100 gives 100.
			int t = (int) (scrollOffset * 1.0f / (float) scrollRange * (getHeight() - thumbHeight));
			thumbDrawable.setBounds(0, t, getWidth(), t + thumbHeight);
			thumbDrawable.draw(canvas);
		}
	}

}
