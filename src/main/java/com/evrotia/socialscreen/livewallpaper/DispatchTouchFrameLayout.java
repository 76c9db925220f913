/*
 * Frame layout that decides once per gesture whether touches go to its children or to the
 * workspace. The choice depends on which axis first moves past the paging touch slop. The
 * workspace is looked up on attach and cleared on detach. Taps and vertical drags stay with the
 * children. Its horizontal translation is applied to one inner container rather than to itself.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

public class DispatchTouchFrameLayout extends FrameLayout {

	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;
	private boolean dragging;
	private boolean horizontal;
	GLWorkspace workspace;
	private int touchSlop;
	private View translatedView;

	public DispatchTouchFrameLayout(Context context) {
		super(context);
		this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	public DispatchTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	public DispatchTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	@Override
	public void setTranslationX(float translationX) {
		if (null == translatedView) {
			translatedView = findViewById(R.id.screen_cell_contanier);
		}
		// Positive offsets become 0, so 40 gives 0 while -40 is kept. The container is looked up
		// on the first call and cached.
		translationX = translationX > 0 ? 0 : translationX;
		translatedView.setTranslationX(translationX);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.workspace = null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = true;
		rawX = ev.getRawX();
		rawY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			horizontal = false;
			downRawX = rawX;
			downRawY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			// The axis test runs only until a direction is chosen, and horizontal is checked
			// first. With a slop of 16, a move of 20 px across and 20 px down counts as
			// horizontal.
			if (!dragging) {
				if (Math.abs(rawX - downRawX) > touchSlop) {
					// A horizontal drag cancels the children's gesture and is handed to the workspace
					dragging = true;
					horizontal = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					// The synthetic DOWN carries this MOVE's coordinates, and the same MOVE is
					// then sent on below. The workspace therefore sees a gesture that starts where
					// the slop was crossed.
					MotionEvent down = MotionEvent.obtain(ev);
					down.setAction(MotionEvent.ACTION_DOWN);
					dispatchToWorkspace(down);
				} else if (Math.abs(rawY - downRawY) > touchSlop) {
					dragging = true;
					horizontal = false;
				}
			}
			break;
		default:
			break;
		}

		// Once the gesture is routed to the workspace, the rest of it goes there and this returns
		// true whatever the workspace does. If workspace is null, the events are dropped.
		if (dragging && horizontal) {
			dispatchToWorkspace(ev);
		} else {
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
	}

	private void dispatchToWorkspace(MotionEvent ev) {
		if (null != workspace) {
			workspace.dispatchTouchEvent(ev);
		}
	}
}
