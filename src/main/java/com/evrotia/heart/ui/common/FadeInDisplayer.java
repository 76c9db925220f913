/*
 * A Universal Image Loader displayer that sets the loaded bitmap and then fades its view in, but
 * only when the flag for that load source is on.
 */
package com.evrotia.heart.ui.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInDisplayer implements BitmapDisplayer {
	private final int fadeDurationMs;
	private final boolean fadeOnNetwork;
	private final boolean fadeOnDisc;
	private final boolean fadeOnMemory;

	/**
	 * The one-argument form fades in network, disc-cache and memory-cache loads alike.
	 */
	public FadeInDisplayer(int fadeDurationMs) {
		this(fadeDurationMs, true, true, true);
	}

	public FadeInDisplayer(int fadeDurationMs, boolean fadeOnNetwork, boolean fadeOnDisc, boolean fadeOnMemory) {
		this.fadeDurationMs = fadeDurationMs;
		this.fadeOnNetwork = fadeOnNetwork;
		this.fadeOnDisc = fadeOnDisc;
		this.fadeOnMemory = fadeOnMemory;
	}

	@Override
	public void display(Bitmap bmp, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bmp);
		// Any other LoadedFrom value, or a source whose flag is false, shows the bitmap at once
		// with no fade.
		if ((fadeOnNetwork && loadedFrom == LoadedFrom.NETWORK) || (fadeOnDisc && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (fadeOnMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			fadeIn(imageAware.getWrappedView(), fadeDurationMs);
		}
	}

	/**
	 * Alpha is reset to 0 before animating to 1, so a reused view that was fully visible restarts
	 * from transparent. A null view is skipped.
	 */
	public static void fadeIn(View view, int durationMillis) {
		if (view != null) {
			view.setAlpha(0);
			view.animate().alpha(1).setDuration(durationMillis);
		}
	}
}
