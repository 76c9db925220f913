/*
 * Holds a set of action bars stacked over the same area, switches which one is current, and slides
 * the whole container in or out. The bars and currentBar come from GLBarContainer. showActionView
 * either lays out at once or runs a slide and fade on the old and new bars. When that sequence
 * ends, onEnd asks for a layout. Bars learn of a switch through onBarSwitched only on the next
 * onLayout, and only when mLayoutPending is set. animateShow and animateHide move the container
 * itself; their listeners then mark every bar shown or hidden.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.SequenceCallback;

public class GLTopBarContainer extends GLBarContainer implements SequenceCallback {
	/**
	 * Set by a switch (or by the end of its animation) and cleared by the layout that notifies the
	 * bars.
	 */
	private boolean mLayoutPending;

	public GLTopBarContainer(Context context) {
		this(context, null);
	}

	public GLTopBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHasPixelOverlayed(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		setVertical(true);
		if (bars != null) {
			int size = bars.size();
			for (int i = 0; i < size; i++) {
				GLView v = (GLView) bars.get(i);
				// Every bar gets the whole container area; only visibility tells them apart.
				v.layout(0, 0, mWidth, mHeight);
				if (v == currentBar) {
					// Each bar is told whether it is the current one, only on the layout that
					// follows a switch.
					if (mLayoutPending) {
						((ActionView) v).onBarSwitched(true);
					}
				} else {
					if (mLayoutPending) {
						((ActionView) v).onBarSwitched(false);
					}
				}
			}

			// Cleared so later layouts do not notify the bars again.
			if (mLayoutPending) {
				mLayoutPending = false;
			}
		}
	}

	@Override
	public void showActionView(ActionView bar, boolean animate) {
		// Asking for the bar that is already current does nothing, so no notification or animation
		// happens.
		if (currentBar != bar) {
			ActionView oldBar = currentBar;
			currentBar = bar;

			// Without animation, or while the container is hidden, the switch takes effect on the
			// next layout.
			if (animate && isVisible()) {
				AnimationSequence sequence = new AnimationSequence(true, 0);

				if (oldBar != null) {
					GLView oldView = (GLView) oldBar;
					oldView.setVisible(false);
					oldView.setHasPixelOverlayed(false);
					Animation oldAni = createHideAnimation(300);
					sequence.add(oldView, oldAni, null);
				}

				if (currentBar != null) {
					GLView newView = (GLView) currentBar;
					newView.setVisible(true);
					newView.setHasPixelOverlayed(false);
					Animation newAni = createShowAnimation(300);
					sequence.add(newView, newAni, null);
				}

				// Id 0 here is the case that onEnd handles.
				sequence.setCallback(this, 0);
				GLViewRegistry.activate(sequence);
			} else {
				mLayoutPending = true;
				requestLayout();
			}
		}
	}

	/**
	 * Slides in from one full height above, or one width to the left, while fading in; with
	 * mHeight 120 it starts at y -120.
	 */
	private Animation createShowAnimation(long duration) {
		int fromX = 0;
		int fromY = 0;

		if (vertical) {
			fromY = -mHeight;
		} else {
			fromX = -mWidth;
		}

		AlphaAnimation appearAni = new AlphaAnimation(0, 1);
		TranslateAnimation moveAni = new TranslateAnimation(fromX, 0, fromY, 0);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(appearAni);
		as.addAnimation(moveAni);
		as.setDuration(duration);
		return as;
	}

	/**
	 * Mirror of the show animation: it moves to one height above, or one width left, while fading
	 * out.
	 */
	private Animation createHideAnimation(long duration) {
		int toX = 0;
		int toY = 0;

		if (vertical) {
			toY = -mHeight;
		} else {
			toX = -mWidth;
		}

		AlphaAnimation fadeoutAni = new AlphaAnimation(1, 0);
		TranslateAnimation moveAni = new TranslateAnimation(0, toX, 0, toY);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(fadeoutAni);
		as.addAnimation(moveAni);
		as.setDuration(duration);
		return as;
	}

	@Override
	public void animateShow(long duration) {
		Animation a = createShowAnimation(duration);
		a.setAnimationListener(new ShowEndListener(this));
		setHasPixelOverlayed(false);
		startAnimation(a);
	}

	@Override
	public void animateHide(long duration) {
		Animation a = createHideAnimation(duration);
		a.setAnimationListener(new HideEndListener(this));
		// Only the hide asks for fill-after, so that the end state of the slide out stays after it
		// ends.
		a.setFillAfter(true);
		setHasPixelOverlayed(false);
		startAnimation(a);
	}

	@Override
	public void onStart(int id, Object[] params) {
	}

	@Override
	public void onEnd(int id, Object[] params) {
		switch (id) {
		// The bars are told which is current only after both slides finish.
		case 0: // showActionView animation
			mLayoutPending = true;
			requestLayout();
			break;

		default:
			break;
		}
	}
}
