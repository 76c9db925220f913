/*
 * Posted by MenuStartListener, swaps the menu container's drawable for its open variant.
 * useRiceCake decides whether the shell drawable or the cake drawable is replaced.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.R;

class DrawableSwapRunnable implements Runnable {
	final MenuStartListener owner;

	DrawableSwapRunnable(MenuStartListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		// Only the field picked by useRiceCake is replaced, and the other keeps whatever drawable
		// it held before.
		if (this.owner.container
				.useRiceCake) {
			this.owner.container.riceCakeDrawable = GLDrawable
					.getDrawable(this.owner.container.getResources()
							.getDrawable(R.drawable.guide_open_shell));
		} else {
			this.owner.container.tangyuanDrawable = GLDrawable
					.getDrawable(this.owner.container.getResources()
							.getDrawable(R.drawable.guide_cake_open));
		}
	}
}
