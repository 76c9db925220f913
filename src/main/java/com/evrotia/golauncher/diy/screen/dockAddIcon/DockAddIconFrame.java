/*
 * Hosts the dock add-icon page: an index view first, then one of several app lists, adding picked
 * entries to the current screen up to a limit. setShown supplies the insert index and the count
 * already added, which leaves room for 5 - addedCount entries; alternatively it installs a custom
 * listener for the all-apps list. The index and list views call back through onItemAction and
 * onIndexClick. The state field records which list is shown and decides what back does. Cleanup
 * releases both child views.
 */
package com.evrotia.golauncher.diy.screen.dockAddIcon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Toast;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLRelativeLayout;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.common.listener.GLAnimationListener;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;

public class DockAddIconFrame extends GLRelativeLayout implements ShellPage, DockAddIconListener {

	public int screenId;
	/**
	 * Insert position for the next item, advanced after each insert.
	 */
	public int nextIndex;
	public int addedCount;
	/**
	 * Entries still allowed; at zero or below, every add or list request shows the full toast
	 * instead.
	 */
	public int remaining;

	/**
	 * 0 index, 1 all apps, 2 shortcut picker, 3 recommended, 4 downloaded.
	 */
	public int state;

	public GLRelativeLayout container;
	public GLLinearLayout bottomLayout;

	public GLLinearLayout appContainer;
	public DockAddIconIndexVIew indexView;
	public DockAddIconAppView appView;
	Activity activity;

	/**
	 * False only between the start and the end of an insert.
	 */
	public boolean ready = true;

	/**
	 * Time of the last accepted add; adds within 400 ms of it are dropped.
	 */
	public long lastClickTime;
	public int bottomMargin;

	/**
	 * Set when a caller-supplied listener owns the list; back then always leaves the page.
	 */
	public boolean hasCustom = false;

	public Handler handler;

	public DockAddIconFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
		activity = AppGlobals.getLauncher();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	@SuppressLint("WrongViewCast")
	public void setupViews() {
		computeBottomMargin();
		screenId = AppGlobals.getStatusBarHelper().getCurrentScreen();
		container = (GLRelativeLayout) findViewById(R.id.container);
		bottomLayout = (GLLinearLayout) findViewById(R.id.bottomLayout);
		bottomLayout.setHasPixelOverlayed(false);
		appContainer = (GLLinearLayout) findViewById(R.id.app_container);
		setHasPixelOverlayed(false);

		updateLayoutParams();

		showIndexView();
	}

	private void computeBottomMargin() {
		boolean isPortrait = DeviceUtils.isPortrait();
		// Portrait leaves room for the bottom inset and landscape for the right inset, plus the
		// indicator height.
		int screenShift = isPortrait ? AppGlobals.getStatusBarHelper().getBottomInset() : AppGlobals.getStatusBarHelper().getRightInset();
		int dimenHeight = AppGlobals.getContext().getResources().getDimensionPixelSize(R.dimen.indicator_height);
		bottomMargin = screenShift + dimenHeight;
	}

	private void animateIn() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(100);
		animation.setAnimationListener(new FadeInListener(this));
		startAnimation(animation);
	}

	private void animateOut(Animation.AnimationListener listener) {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(100);
		animation.setAnimationListener(new FadeOutListener(this, listener));
		startAnimation(animation);
	}

	@Override
	protected void doCleanup() {
		if (appView != null) {
			appView.release();
		}

		if (indexView != null) {
			indexView.release();
		}

		super.doCleanup();
	}

	@Override
	public void onItemAction(int action, int position, Object item) {
		// Action 0 opens a list page; any other action, such as the 1 sent by an item selection,
		// adds the item.
		if (action == 0) {
			showPage(position);
		} else {
			this.addItem(item);
		}
	}

	public void showPage(int position) {
		// With no room left, no page opens and the toast is shown instead.
		if (remaining <= 0) {
			showFullToast();
		} else {
			switch (position) {
				case 0:
					showPicker(this);
					break;
				case 1:
					state = 2;
					// Asks the system to choose a shortcut creator; the result comes back to
					// AppPickerCallback under request code 1.
					Intent shortcutIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
			        shortcutIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
			        shortcutIntent.putExtra(Intent.EXTRA_TITLE, activity.getText(R.string.shortcut_dlg_title));
					AppGlobals.getAppInvoker().invokeAppForResult(shortcutIntent, 1, new AppPickerCallback(DockAddIconFrame.this));
					break;
				case 2:
					clearAppView();
					state = 3;
					appView = new DockAddIconAppView(activity, 3);
					appView.setTitle(R.string.work_recommended);
					appView.setListener(this);
					appContainer.addView(appView);
					break;
				case 3:
					clearAppView();
					state = 4;
					appView = new DockAddIconAppView(activity, 4);
					appView.setTitle(R.string.work_downloaded);
					appView.setListener(this);
					appContainer.addView(appView);
					break;
				default:
					break;
			}
		}
	}

	public void showPicker(DockAddIconListener listener) {
		clearAppView();
		state = 1;
		appView = new DockAddIconAppView(activity, 1);
		appView.setTitle(R.string.work_all);
		appView.setListener(listener);
		appContainer.addView(appView);
	}

	public void clearAppView() {
		appContainer.removeAllViews();
		if (appView != null) {
			appView.release();
			appView = null;
		}
	}

	public void addItem(Object item) {
		long current = System.currentTimeMillis();
		// Taps closer than 400 ms apart are ignored: a tap at 1000 ms after one accepted at 700 ms
		// is dropped.
		if (current - lastClickTime < 400) {
			return;
		}
		lastClickTime = current;
		if (ready) {
			if (remaining <= 0) {
				showFullToast();
			} else {
				ready = false;
				ScreenAppItem screenItem = null;
				// Each supported item type becomes a ScreenAppItem; app and intent-matched entries
				// get a fresh id, and screen items are inserted as they are.
				if (item instanceof IntentItem) {
					screenItem = ((IntentItem) item).createFolderItemInfo();
				} else if (item instanceof AppInfo) {
					screenItem = new ScreenAppItem(IdGenerator.nextId(), (AppInfo) item);
				} else if (item instanceof ScreenAppItem) {
					screenItem = (ScreenAppItem) item;
				} else if (item instanceof IntentMatchedInfo) {
					screenItem = new ScreenAppItem(IdGenerator.nextId(), (IntentMatchedInfo) item, null);
				}
				addToScreen(screenItem);
			}
		}
	}

	private void addToScreen(final ScreenAppItem item) {
		// For example, nextIndex 2 and remaining 1 become 3 and 0, so the next add shows the full
		// toast.
		ScreenProvider.getScreenManager().insertItem(item, nextIndex);
		nextIndex++;
		addedCount++;
		remaining--;
		ready = true;
	}

	public void showFullToast() {
		ToastUtils.showToast(R.string.work_full, Toast.LENGTH_SHORT);
		// Any pending message 0 is replaced by one due in a second.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void updateLayoutParams() {
		LayoutParams params = new LayoutParams(-1, -1);
		// The container fills the frame, with its margin on the side that bottomMargin was
		// computed for.
		if (DeviceUtils.isPortrait()) {
			params.setMargins(0, 0, 0, bottomMargin);
		} else {
			params.setMargins(0, 0, bottomMargin, 0);
		}
		container.setLayoutParams(params);
	}

	@Override
	public void onIndexClick(int position) {
		handleBack(position);
	}

	public void handleBack(int action) {
		// Action 0, or any action while a custom listener is set, refreshes the host page; other
		// actions return to the index.
		if (action == 0 || hasCustom) {
			AppGlobals.getDiyHost().refreshCurrentPage(true, new Object[]{});
		} else {
			showIndexView();
		}
	}

	public void showIndexView() {
		// The index view is created once and reused; the container is emptied first so it is the
		// only child.
		appContainer.removeAllViews();
		state = 0;
		if (indexView == null) {
			indexView = new DockAddIconIndexVIew(activity, 0);
			indexView.setListener(this);
		}
		appContainer.addView(indexView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key down is never consumed; back is handled on key up.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				// returning from the shortcut picker goes back to the index
				if (state == 2) {
					state = 0;
				}
				// With state 0, handleBack refreshes the host page; states 1, 3 and 4 return to
				// the index view.
				handleBack(state);
				return true;
		}
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

	@Override
	public void setShown(boolean shown, boolean animate, Object... params) {
		if (shown) {
			if (params.length == 2) {
				// Two params are the insert index and the count already added: addedCount 3 leaves
				// remaining 2.
				nextIndex = (Integer) params[0];
				addedCount = (Integer) params[1];
				remaining = 5 - addedCount;
			} else if (params.length == 1) {
				// One param is a custom listener for the all-apps list; remaining keeps its
				// earlier value.
				DockAddIconListener listener = (DockAddIconListener) params[0];
				this.showPicker(listener);
				hasCustom = true;
			}
			if (animate) {
				this.animateIn();
			}
		} else {
			Object listenerParam = null;
			// On hide, only a single GLAnimationListener param is notified, either after the fade
			// or at once with a null animation.
			if (params != null && params.length == 1) {
				listenerParam = params[0];
			}
			if (listenerParam instanceof GLAnimationListener) {
				GLAnimationListener glAnimationListener = (GLAnimationListener) listenerParam;
				if (animate) {
					animateOut(glAnimationListener);
				} else {
					glAnimationListener.onAnimationEnd(null);
				}
			}
		}
	}

	@Override
	public void attachTo(ShellHost host) {
	}

	@Override
	public int getViewId() {
		return R.id.simple_app_list_main_frame;
	}
}
