/*
 * The tab bar of the edit screen. Two main items select page modes 101 and 105 through the
 * ScreenEditManager from ScreenEditServices.getPreferences, and the panel is shown or hidden to
 * match the bound page's id. Clicks are ignored while the bar is locked. onEditModeChanged binds
 * the new page and fades the bar in. fadeIn and fadeOut run through an AnimationSequence tied to
 * the SequenceCallback, passing 3 and 4, and startAnimation drives a ValueAnimator with tab
 * listener objects.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.diy.screenedit.IconProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditManager;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditPage;

public class GLEditTab extends GLRelativeLayout implements
		GLView.OnClickListener {
    GLEditTabMainItem secondTab;
    GLEditTabMainItem firstTab;
	private GLView panel;
	private int currentMode;
	private SequenceCallback callback;
	/**
	 * Holds the most recent animator created by startAnimation.
	 */
	private ValueAnimator animator = null;

	/**
	 * While true, onClick returns at once, so the tab taps and cancel do nothing; lock sets it and
	 * unlock clears it.
	 */
	private boolean locked = false;
	protected ScreenEditManager editController;
    private IconProvider iconProvider;

	public GLEditTab(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
		// Both services are fetched at construction, so ScreenEditServices must be ready before
		// the tab is created.
		iconProvider = ScreenEditServices.getIconProvider();
		editController = ScreenEditServices.getPreferences();
	}

	public GLEditTab(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		panel = findViewById(R.id.tab_holder);
		firstTab = (GLEditTabMainItem) findViewById(R.id.tab_left);
		secondTab = (GLEditTabMainItem) findViewById(R.id.tab_right);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
	}

	@Override
	public void onClick(GLView v) {
		if (locked) {
			return;
		}

		switch (v.getId()) {
			case R.id.tab_left :
			    switchMode(101);
				break;
			case R.id.tab_right :
                switchMode(105);
				break;

            case R.id.btn_cancel:
            {
                // Cancel leaves edit mode, passing false, where a tap on the preview workspace
                // passes true.
                editController.exitEditMode(false);
                break;
            }
			default :
				break;
		}
	}

	private void switchMode(int mode) {
		if (iconProvider.isPageLoaded(mode)) {
			editController.showMode(mode, new Object[0]);
		} else {
			editController.showMode(mode, new Object[0]);
		}
		// Recorded at once, then overwritten by bindMode when the shown page is bound.
		currentMode = mode;
		ScreenEditServices.getPreferences().getEdit().onEnd(6,
		    null);
		invalidate();
	}

	private void hidePanel() {
		panel.setVisibility(GLView.INVISIBLE);
	}

	private void showPanel() {
        panel.setVisibility(GLView.VISIBLE);
	}

	/**
	 * Ids 101 and 105 show the panel and 103, 104 and 108 hide it; any other id leaves it as it
	 * is.
	 */
	private void updateForMode(int mode) {
		switch (mode) {
			case 101 : {
				showPanel();
				break;
			}
			case 103 :
			case 104 :
			case 108 : {
				hidePanel();
				break;
			}
			case 105 : {
				showPanel();
				break;
			}
			default :
				break;
		}
	}

	public void onEditModeChanged(BaseEditPage editMode) {
		bindMode(editMode);
		fadeIn();
	}

	public void hideAnimated(AnimationListener l) {
		fadeOut();
	}

	public void bindMode(BaseEditPage editMode) {
		currentMode = editMode.getPageId();
		updateForMode(currentMode);
	}

	public void fadeIn() {
		setHasPixelOverlayed(false);
		AlphaAnimation ali = new AlphaAnimation(0, 1f);
		ali.setDuration(410);
		AnimationSequence sequence = new AnimationSequence(this, ali,
				null, true, 0);
		sequence.setCallback(callback, 3);
		GLViewRegistry.activate(sequence);
	}

	public void fadeOut() {
		setHasPixelOverlayed(false);
		AlphaAnimation ali = new AlphaAnimation(1f, 0f);
		ali.setDuration(205);
		// Fill-after keeps the bar transparent after the 205 ms fade until fadeIn runs a new
		// animation.
		ali.setFillAfter(true);
		AnimationSequence sequence = new AnimationSequence(this, ali,
				null, true, 0);
		sequence.setCallback(callback, 4);
		GLViewRegistry.activate(sequence);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void setCallback(SequenceCallback callback) {
		this.callback = callback;
	}

	public void startAnimation(int action, long duration) {
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(duration);
		animator.addListener(new TabAnimListener(this, action));
		animator.addUpdateListener(new TabAnimUpdater(this, action));
		animator.start();
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	public boolean isLocked() {
		return locked;
	}
}
