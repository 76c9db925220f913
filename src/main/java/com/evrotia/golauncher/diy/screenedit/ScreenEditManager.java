/*
 * Bridges launcher code and the edit screen view. It reaches the GLScreenEdit only through a weak
 * reference, so nearly every call first fetches it with getEdit and does nothing, or returns a
 * fixed default, once it is gone or before setScreenEdit has run. Item creation goes the other
 * way, straight into ScreenProvider's icon data, the widget manager or the async item adder. As a
 * lifecycle listener attached by bindHost, it acts only on configuration changes, which it turns
 * into a handler message that refreshes the edit layout.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screenedit.anim.BaseAnimation;
import com.evrotia.golauncher.diy.screenedit.item.AppItem;
import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLBasicCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLScreenEdit;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;

import android.widget.Toast;

import com.evrotia.socialscreen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScreenEditManager implements LauncherLifecycle {
	/**
	 * Weak, so the manager never keeps the edit view alive; null until setScreenEdit runs.
	 */
	private WeakReference<GLScreenEdit> editRef;
	private ScreenManager screenManager;
	private ScreenEditHandler handler;

	ScreenEditManager() {
		
	}

	/**
	 * Must run before setCurrentScreen, findVacantCell on an ordinary index or configuration
	 * handling, since it also fetches the screen manager and creates the handler; calling it again
	 * replaces all three.
	 */
	public void setScreenEdit(GLScreenEdit edit) {
		editRef = new WeakReference<GLScreenEdit>(edit);
		screenManager = ScreenProvider.getScreenManager();
		handler = new ScreenEditHandler(this);
	}

	/**
	 * Same behavior as showMode: both hand the stage and arguments to switchScreen.
	 */
	public void sendCommand(int stage, Object... args) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.switchScreen(stage, args);
		}
	}
	
	public void showMode(int stage, Object... args) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.switchScreen(stage, args);
		}
	}
	

	public void hideProgress() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.hideProgress();
		}
	}
	

	/**
	 * Returns true when there is no edit view, otherwise whatever handleBack reports.
	 */
	public boolean exitEditMode(boolean fromMenu) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			return edit.handleBack(fromMenu);
		}
		return true;
	}

	public boolean isPreviewInDrag() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isPreviewInDrag();
	}

	/**
	 * Synchronized on this manager. Returns false for index -1; otherwise location, which needs at
	 * least two entries, is filled either here or by findEmptyCell, and true means the item fits.
	 */
	public synchronized boolean findVacantCell(int spanX, int spanY, int index, int[] location) {
		boolean result = false;
		if (index != -1) {
			if (isSpecialIndex(index)) {
				// A new screen is created for the special indexes, so the item only has to fit the grid
				int cols = SettingManager.getInstance().getGridColumns();
				int rows = SettingManager.getInstance().getGridRows();
				// For example, with a 4x4 grid a 5x1 item gets false before any screen is
				// inserted.
				if (spanX > cols || spanY > rows) {
					return false;
				}
				// Inserts the new screen first; the item then goes at the new screen's origin,
				// 0,0.
				insertScreen(index);
				location[0] = 0;
				location[1] = 0;
				result = true;
			} else {
				result = screenManager.findEmptyCell(location, spanX, spanY, index);
			}
		}
		return result;
	}

	public int getEditIndex() {
		GLScreenEdit edit = getEdit();
		return edit != null ? edit.getCurrentPageIndex() : -1;
	}

	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE are the only indexes treated as special.
	 */
	private boolean isSpecialIndex(int index) {
		return index == Integer.MIN_VALUE
				|| index == Integer.MAX_VALUE;
	}

	private void insertScreen(int index) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.insertScreen(index);
		}
	}

	/**
	 * Shows the no-room toast only while an edit view exists.
	 */
	public void showNoSpace() {
		if (getEdit() != null) {
			ToastUtils.showToast(R.string.no_enough_room, Toast.LENGTH_SHORT);
		}
	}

	public GLScreenEdit getEdit() {
		return editRef != null ? editRef.get() : null;
	}

	/**
	 * Uses the screen manager fetched in setScreenEdit, so it must not run before that.
	 */
	public void setCurrentScreen(int index) {
		screenManager.setWorkspaceCurrentScreen(index);
	}

	/**
	 * Builds the item, adds it to the icon data at the screen index, then returns the view bound
	 * to it; the intent-item createItemView below follows the same steps.
	 */
	public GLView addAppIcon(AppItem info, int index) {
		BoundedAppItem appInfo = info.createItemInfo();
		ScreenProvider.getIconData().addItem(index, appInfo);
		return appInfo.getBindView();
	}

	public GLView createItemView(WidgetItem info, int index) {
		PlainWidgetItem widget = info.createWidgetInfo();
		ScreenProvider.getIconData().addItem(index, widget);
		return widget.getBindView();
	}

	/**
	 * Creates the widget info and hands binding to the widget manager; nothing is returned.
	 */
	public void placeItem(AppWidgetItem info, int index) {
		GoWidgetManager.getInstance().bindAppWidget(info.createWidgetInfo(), index);
	}

	public GLView createItemView(IntentItem info, int index) {
		BoundedAppItem shortcutInfo = info.createItemInfo();
		ScreenProvider.getIconData().addItem(index, shortcutInfo);
		return shortcutInfo.getBindView();
	}

	/**
	 * This overload instead creates a shortcut from the widget item and adds it asynchronously,
	 * reporting through the callback, as addShortcut does for intent items.
	 */
	public void placeItem(AppWidgetItem info, int index,
			CompletionCallback callback) {
		BoundedAppItem widget = info.createShortcutInfo();
		AsyncItemAdder.getInstance().addItem(widget, index, callback);
	}
	
	public void addShortcut(IntentItem info, int index,
			CompletionCallback callback) {
		BoundedAppItem shortcutInfo = info.createShortcutInfo();
		AsyncItemAdder.getInstance().addItem(shortcutInfo, index, callback);
	}

	/**
	 * Wraps all given apps in one new folder with a fresh id, a 1x1 bound at location[0],
	 * location[1] and the localized default title, then adds it at the screen index; an empty list
	 * still adds an empty folder.
	 */
	public void addApps(ArrayList<AppItem> items, int[] location, int index) {
		long id = IdGenerator.nextId();
		Bounds bounds = new Bounds(location[0], location[1], 1, 1);
		BoundedFolder folder = new BoundedFolder(id, bounds);
		folder.setTitle(AppGlobals.getContext().getString(R.string.folder_name));
		for (AppItem item : items) {
			folder.addItemInfo(item.createItemInfo());
		}
		ScreenProvider.getIconData().addItem(index, folder);
	}

	public void startAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.addAnimation(animation);
		}
	}

	public void stopAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.removeAnimation(animation);
		}
	}

	public void updateAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.queueAnimation(animation);
		}
	}

	public void startEnterAnimation() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.startEnterAnimation();
		}
	}

	public void startExitAnimation() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.startExitAnimation();
		}
	}

	public void onScreenEnter() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.startPressAnimation();
		}
	}

	public void onScreenExit() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.startReleaseAnimation();
		}
	}

	public void refreshView() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.postInvalidate();
		}
	}

	public void postEvent(int mType, int index,
			Object... extras) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.dispatchAction(mType, index, extras);
		}
	}

	public void applyItem(PositionItem pos) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.setDragData(pos);
		}
	}

	/**
	 * While an edit view exists, isBusy and isLongClickEnabled always give opposite answers; both
	 * are false without one.
	 */
	public boolean isBusy() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isPreviewing();
	}

	/**
	 * Adding is allowed only with an edit view that is not dragging a preview.
	 */
	public boolean isAddEnabled() {
		GLScreenEdit edit = getEdit();
		return edit != null && !edit.isPreviewInDrag();
	}

	@Override
	public void onSaveState(Bundle outState) {

	}

	@Override
	public void onCreate(Bundle savedInstance) {

	}

	/**
	 * The only lifecycle callback with behavior: it posts the refresh message, which is dropped if
	 * setScreenEdit has never created the handler.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		final Message msg = new Message();
		msg.what = ScreenEditHandler.POSTMSG_ATTACH_OFFSET_DELETEVIEW;
		if (handler != null) {
			handler.postMessage(msg);
		}
	}

	@Override
	public void onUserLeave() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public boolean onNewIntent(Intent intent) {
		return false;
	}

	/**
	 * Registers this manager for the host's lifecycle callbacks, and unbindHost undoes it; a null
	 * host is ignored.
	 */
	public void bindHost(ShellHost host) {
		if (host != null) {
			host.addListener(this);
		}
	}

	public void unbindHost(ShellHost host) {
		if (host != null) {
			host.removeListener(this);
		}
	}

	public void showCard(GLBasicCardLayout layout) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.addCard(layout);
		}
	}

	public boolean isLongClickEnabled() {
		GLScreenEdit edit = getEdit();
		return edit != null && !edit.isPreviewing();
	}

}
