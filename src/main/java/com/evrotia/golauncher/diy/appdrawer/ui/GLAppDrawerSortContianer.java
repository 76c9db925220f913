/*
 * Shows the app drawer's sort-mode popup panel and records the user's choice. A click on one of
 * the four rows stores sort mode 0–3 through SettingManager, commits it, sets sortChanged and asks
 * the popup layer to hide. When the popup layer shows or hides the panel from a touch, a 300 ms
 * linear ValueAnimator runs from 0 to 1 or from 1 to 0, and SortAnimatorUpdateListener and
 * PopupAnimatorListener receive its frames and its end. interpolateProgress and computeProgress
 * map the animator's overall progress onto smaller windows for separate parts of the panel. A
 * finger lifted outside the panel closes it, and so does a key-up of Menu, D-pad centre, Enter or
 * Back.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.go.gl.animator.ValueAnimator;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.popupwindow.PopupWindow;
import com.evrotia.golauncher.popupwindow.PopupWindowController;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;
import com.evrotia.golauncher.setting.SettingManager;

/**
 * 应用排序面板
 */
public class GLAppDrawerSortContianer extends GLLinearLayout implements OnClickListener,
		PopupWindow {

	/**
	 * type = 0 时:默认排序 type = 1 时:按照名称排序 type = 2 时:按照大小排序 type = 3 时:按照时间排序
	 */
	GLView defaultSortView;
	GLView nameSortView;
	GLView sizeSortView;
	GLView timeSortView;
	/**
	 * Set to true by every sort-row click just before the panel hides; nothing in this class
	 * resets it.
	 */
	boolean sortChanged;
	/**
	 * While true, startAnimation returns early without building a new animator.
	 */
	boolean animating;
	/**
	 * startAnimation resets this to 0 on every call, including calls that return early because an
	 * animation is running.
	 */
	float progress;
	/**
	 * Created in initAnimator, so onKeyUp can call isRunning() before any show or hide animation
	 * has started; each startAnimation replaces it.
	 */
	private ValueAnimator animator;

	ScaleAniImageView defaultIcon;
	ScaleAniImageView nameIcon;
	ScaleAniImageView sizeIcon;
	ScaleAniImageView timeIcon;
	ScaleAniTextView defaultLabel;
	ScaleAniTextView nameLabel;
	ScaleAniTextView sizeLabel;
	ScaleAniTextView timeLabel;
	GLView headerView;
	/**
	 * Adds ease-in and ease-out per item in interpolateProgress, on top of the animator's linear
	 * timing.
	 */
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Set back to all true at the start of each animation.
	 */
	private boolean[] itemVisible = new boolean[] { true, true, true, true };
	private int animDuration = 300;

	private PopupWindowController popupManager;
	private int iconSize;

	public GLAppDrawerSortContianer(Context context) {

		this(context, null);
	}

	public GLAppDrawerSortContianer(Context context, AttributeSet attrs) {

		super(context, attrs);
		// The popup layer is read once at construction, and every hide request from touches, keys
		// and clicks goes through it.
		popupManager = AppGlobals.getDiyHost().getPopupWindowLayer();
		iconSize = com.gau.go.gostaticsdk.f.c.a(35.0F);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// Views are looked up only after inflation has finished, and the animator is built
		// afterwards so the animator field is never null once the panel is on screen.
		initViews();
		initAnimator();
	}

	@SuppressLint("WrongViewCast")
	private void initViews() {
		// 默认排序
		defaultSortView = findViewById(R.id.default_sort);
		defaultSortView.setDrawingCacheEnabled(true);
		defaultSortView.setOnClickListener(this);
		// 按名称排序
		nameSortView = findViewById(R.id.name_sort);
		nameSortView.setDrawingCacheEnabled(true);
		nameSortView.setOnClickListener(this);
		// 按大小排序
		sizeSortView = findViewById(R.id.size_sort);
		sizeSortView.setDrawingCacheEnabled(true);
		sizeSortView.setOnClickListener(this);
		// 按时间排序
		timeSortView = findViewById(R.id.time_sort);
		timeSortView.setDrawingCacheEnabled(true);
		timeSortView.setOnClickListener(this);

		headerView = findViewById(R.id.headerview);
		headerView.setDrawingCacheEnabled(true);

		defaultIcon = (ScaleAniImageView) findViewById(R.id.default_icon);
		nameIcon = (ScaleAniImageView) findViewById(R.id.name_icon);
		sizeIcon = (ScaleAniImageView) findViewById(R.id.size_icon);
		timeIcon = (ScaleAniImageView) findViewById(R.id.time_icon);
		defaultLabel = (ScaleAniTextView) findViewById(R.id.default_label);
		nameLabel = (ScaleAniTextView) findViewById(R.id.name_label);
		sizeLabel = (ScaleAniTextView) findViewById(R.id.size_label);
		timeLabel = (ScaleAniTextView) findViewById(R.id.time_label);

		int pivot = com.gau.go.gostaticsdk.f.c.a(48.0F);
		// Each icon's pivot sits on its top edge at half the value computed above, so any scaling
		// keeps the icon's top fixed.
		defaultIcon.setPivotX(pivot / 2);
		defaultIcon.setPivotY(0.0F);
		nameIcon.setPivotX(pivot / 2);
		nameIcon.setPivotY(0.0F);
		sizeIcon.setPivotX(pivot / 2);
		sizeIcon.setPivotY(0.0F);
		timeIcon.setPivotX(pivot / 2);
		timeIcon.setPivotY(0.0F);
	}

	private void initAnimator() {
		animator = new AppDrawerSortAnimator(this);
	}

	private void startAnimation(boolean fromTop, GLPopupWindowLayer parent, boolean endPopup) {

		progress = 0f;
		if (animating) {
			return;
		}
		// Every row starts visible again, so nothing hidden by an earlier animation stays hidden.
		itemVisible[0] = itemVisible[1] = itemVisible[2] = itemVisible[3] = true;
		// Showing runs progress from 0 up to 1, and hiding runs the same range backwards.
		if (fromTop) {
			animator = ValueAnimator.ofFloat(0f, 1.0f);
		} else {
			animator = ValueAnimator.ofFloat(1.0f, 0f);
		}

		animator.addUpdateListener(new SortAnimatorUpdateListener(this));
		animator.addListener(new PopupAnimatorListener(this, fromTop, parent));
		// The animator stays linear, and interpolateProgress applies the easing separately to each
		// item.
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(300L);
		animator.start();
	}

	/**
	 * Maps progress into the window [en, ex], clamps it to 0..1 and then eases it; for example
	 * progress 0.5 with en 0.25 and ex 0.75 maps to 0.5, which the accelerate-decelerate curve
	 * returns as 0.5, and any progress before 0.25 gives 0.
	 */
	float interpolateProgress(float progress, float en, float ex) {

		float mapedProgress = (progress - en) / (ex - en);
		if (mapedProgress < 0f) {
			mapedProgress = 0f;
		} else if (mapedProgress > 1.0f) {
			mapedProgress = 1.0f;
		}
		return interpolator.getInterpolation(mapedProgress);
	}

	/**
	 * Rescales 0..1 onto in..1, because dividing by 1/(1-in) is the same as multiplying by (1-in);
	 * for example progress 0.5 with in 0.2 gives 0.5*0.8+0.2 = 0.6, and progress 1 gives exactly
	 * 1.
	 */
	float computeProgress(float progress, float in) {

		float p = progress / (1.0f / (1.0f - in)) + in;
		if (p > 1.0f) {
			p = 1;
		}
		return p;
	}

	@Override
	public void onShow(GLPopupWindowLayer popupWindowLayer, boolean fromTouchEvent) {

		// A show that did not come from a touch starts no animation here.
		if (fromTouchEvent) {// 带有动画
			startAnimation(true, popupWindowLayer, true);
		}
	}

	@Override
	public void onHide(GLPopupWindowLayer popupWindowLayer, boolean fromTouchEvent) {

		// 带有动画
		if (fromTouchEvent) {
			startAnimation(false, popupWindowLayer, false);
		}

	}

	@Override
	public void onShow(boolean fromTouchEvent) {

	}

	@Override
	public void onHide(boolean fromTouchEvent) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// This value is returned only when the bounds check throws; the exception is swallowed and
		// false comes back.
		boolean b = false;
		try {
			// The comparisons are strict, so a touch exactly on an edge counts as outside.
			if (event.getX() > getLeft() && event.getX() < getRight() && event.getY() > getTop()
					&& event.getY() < getBottom()) {
				// 在popwindow范围内
				return super.onTouchEvent(event);
			} else {// 在popwindow范围外
				// Only a finger lift outside the panel closes it, so a down or move there does
				// not; the event goes to the superclass in either case.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popupManager.hide(true);
				}
				return super.onTouchEvent(event);
			}
		} catch (Exception e) {
		}
		return b;

	}

	/**
	 * 处理菜单键, 返回键
	 * 
	 * @return true 标示这个事件是被消耗掉了, false 标识这个事件没有被消耗掉
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean result = false;

		// Only the release of a key acts, so a down event returns false without being consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return result;
		}

		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			popupManager.hide(true);
			result = true;
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// A Back press during a show or hide animation cancels the animation before
				// hiding. Back is always consumed, and any key not listed returns false.
				if (animator.isRunning()) {
					animator.cancel();
					popupManager.hide(true);
					result = true;
					break;
				}
				popupManager.hide(true);
				result = true;
				break;
			}
			default:
				break;
			}
		}
		return result;

	}

	@Override
	public void onClick(GLView v) {

		// Each of the four rows writes its mode (0 default, 1 name, 2 size, 3 time), commits it at
		// once, marks the sort as changed and closes the panel; clicks on any other id are
		// ignored.
		int id = v.getId();
		switch (id) {
			case R.id.default_sort : {
				SettingManager.getInstance().setAppDrawerSortMode(0);
				SettingManager.getInstance().commit();
				sortChanged = true;
				popupManager.hide(true);
				break;
			}
			case R.id.name_sort : {
				SettingManager.getInstance().setAppDrawerSortMode(1);
				SettingManager.getInstance().commit();
				sortChanged = true;
				popupManager.hide(true);
				break;
			}
			case R.id.size_sort : {
				SettingManager.getInstance().setAppDrawerSortMode(2);
				SettingManager.getInstance().commit();
				sortChanged = true;
				popupManager.hide(true);
				break;
			}
			case R.id.time_sort : {
				SettingManager.getInstance().setAppDrawerSortMode(3);
				SettingManager.getInstance().commit();
				sortChanged = true;
				popupManager.hide(true);
				break;
			}
			default : {
				break;
			}
		}

	}

}
