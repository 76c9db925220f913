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
import com.evrotia.golauncher.widget.info.GoWidgetInfo;
import com.evrotia.golauncher.widget.info.ScreenWidgetInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Forwards editing calls to the screen editor, which it holds only through a weak reference. Every
 * forwarding method does nothing once the editor is gone.
 */
public class ScreenEditManager implements LauncherLifecycle {
	private WeakReference<GLScreenEdit> editRef;
	private com.evrotia.golauncher.diy.screen.ScreenController screenManager;
	private ScreenEditHandler handler;

	ScreenEditManager() {
		
	}

	/**
	 * Call this first: screenManager and handler stay null until it runs, and the methods that use
	 * them depend on it.
	 */
	public void attach(GLScreenEdit edit) {
		editRef = new WeakReference<GLScreenEdit>(edit);
		screenManager = ScreenProvider.getScreenManager();
		handler = new ScreenEditHandler(this);
	}

	public void onPreChange(int stage, Object... args) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.onPreChange(stage, args);
		}
	}
	
	public void onChange(int stage, Object... args) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.onChange(stage, args);
		}
	}
	

	public void onEditStart() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.onEditStart();
		}
	}
	

	/**
	 * With no editor, the back press is reported as handled.
	 */
	public boolean handleBack(boolean fromMenu) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			return edit.handleBack(fromMenu);
		}
		return true;
	}

	public boolean isEditing() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isEditing();
	}

	/**
	 * Synchronized so concurrent searches cannot clash. An index of -1 always yields false.
	 */
	public synchronized boolean findVacantCell(int spanX, int spanY, int index, int[] location) {
		boolean result = false;
		if (index != -1) {
			if (isSpecialIndex(index)) {
				// A new screen is created for the special indexes, so the item only has to fit the grid
				int cols = SettingManager.getInstance().getGridColumns();
				int rows = SettingManager.getInstance().getGridRows();
				if (spanX > rows || spanY > cols) {
					return false;
				}
				// Frees the special slot first; the item then goes at the new screen's origin,
				// 0,0.
				clearIndex(index);
				location[0] = 0;
				location[1] = 0;
				result = true;
			} else {
				// For ordinary indexes the result and location come from the screen manager.
				result = screenManager.findVacantCell(location, spanX, spanY, index);
			}
		}
		return result;
	}

	public int getEditIndex() {
		GLScreenEdit edit = getEdit();
		return edit != null ? edit.getEditIndex() : -1;
	}

	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE mark the two ends where a new screen is inserted.
	 */
	private boolean isSpecialIndex(int index) {
		return index == Integer.MIN_VALUE
				|| index == Integer.MAX_VALUE;
	}

	private void clearIndex(int index) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.clearIndex(index);
		}
	}

	public void onEditEnd() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.onEditEnd();
		}
	}

	/**
	 * Null before attach, and after the editor has been collected.
	 */
	public GLScreenEdit getEdit() {
		return editRef != null ? editRef.get() : null;
	}

	public void gotoScreen(int index) {
		screenManager.gotoScreen(index);
	}

	/**
	 * The item is added to the screen before its bound view is read.
	 */
	public GLView addApp(AppItem info, int index) {
		BoundedAppItem appInfo = info.getItemInfo();
		screenManager.addAppItem(index, appInfo);
		return appInfo.getBindView();
	}

	public GLView addWidget(WidgetItem info, int index) {
		ScreenWidgetInfo widget = info.getWidgetInfo();
		screenManager.addWidgetItem(index, widget);
		return widget.getBindView();
	}

	public void addGoWidget(AppWidgetItem info, int index) {
		GoWidgetInfo widget = info.getGoWidgetInfo();
		GoWidgetManager.getInstance().addWidget(widget, index);
	}

	public GLView addShortcut(IntentItem info, int index) {
		BoundedAppItem shortcutInfo = info.getItemInfo();
		screenManager.addAppItem(index, shortcutInfo);
		return shortcutInfo.getBindView();
	}

	/**
	 * This uses getItemInfo, while addShortcutAsync uses the pending item info.
	 */
	public void addGoWidgetAsync(AppWidgetItem info, int index,
			ItemAddCallback callback) {
		BoundedAppItem widget = info.getItemInfo();
		AsyncItemAdder.getInstance().addItem(widget, index, callback);
	}
	
	public void addShortcutAsync(IntentItem info, int index,
			ItemAddCallback callback) {
		BoundedAppItem shortcutInfo = info.getPendingItemInfo();
		AsyncItemAdder.getInstance().addItem(shortcutInfo, index, callback);
	}

	/**
	 * Each call makes a new 1x1 folder with a fresh id at location. Items keep list order, and an
	 * empty list gives an empty folder.
	 */
	public void addFolder(ArrayList<AppItem> items, int[] location, int index) {
		long id = IdGenerator.nextId();
		Bounds bounds = new Bounds(location[0], location[1], 1, 1);
		BoundedFolder folder = new BoundedFolder(id, bounds);
		// Resource id used as given.
		folder.setTitle(AppGlobals.getContext().getString(2131231007));
		for (AppItem item : items) {
			folder.addItemInfo(item.getItemInfo());
		}
		screenManager.addFolderItem(index, folder);
	}

	public void playInAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.playInAnimation(animation);
		}
	}

	public void playOutAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.playOutAnimation(animation);
		}
	}

	public void playChangeAnimation(BaseAnimation animation) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.playChangeAnimation(animation);
		}
	}

	public void openPanel() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.openPanel();
		}
	}

	public void closePanel() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.closePanel();
		}
	}

	public void expandPanel() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.expandPanel();
		}
	}

	public void collapsePanel() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.collapsePanel();
		}
	}

	public void refreshView() {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.postInvalidate();
		}
	}

	public void dispatchEvent(int mType, int index,
			Object... extras) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.dispatchEvent(mType, index, extras);
		}
	}

	public void applyItem(PositionItem pos) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.applyItem(pos);
		}
	}

	public boolean isAnimating() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isAnimating();
	}

	public boolean isPanelShowing() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isPanelShowing();
	}

	@Override
	public void onSaveState(Bundle outState) {

	}

	@Override
	public void onCreate(Bundle savedInstance) {

	}

	/**
	 * Deferred through the handler rather than calling the editor directly. Before attach the
	 * handler is null and nothing is posted.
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

	/**
	 * Never consumes the intent.
	 */
	@Override
	public boolean onNewIntent(Intent intent) {
		return false;
	}

	/**
	 * A null host is ignored, here and in unregister.
	 */
	public void register(ShellHost host) {
		if (host != null) {
			host.addListener(this);
		}
	}

	public void unregister(ShellHost host) {
		if (host != null) {
			host.removeListener(this);
		}
	}

	public void showCard(GLBasicCardLayout layout) {
		GLScreenEdit edit = getEdit();
		if (edit != null) {
			edit.showCard(layout);
		}
	}

	public boolean isCardShowing() {
		GLScreenEdit edit = getEdit();
		return edit != null && edit.isCardShowing();
	}

}
