package com.evrotia.golauncher.diy;

import android.content.Intent;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.common.ui.gl.GLMainContainer;
import com.evrotia.golauncher.diy.appdrawer.search.SearchTouchHandler;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.GLDragLayer;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.popupwindow.PopupWindowController;

/**
 * Contract that components use to reach their host: screen switching, view lookup by id, layer
 * helpers and padding. In ShellFrame, switchScreen ignores -1, and screen 3 takes the page type as
 * an Integer in args[0].
 */
public interface ShellHost  {
	void switchScreen(int screen, boolean animation, Object... args);
	/**
	 * A folder icon asks to close its folder, back to the screen it belongs to (0 desktop, 1 drawer).
	 */
	void dispatchEvent(int screen, boolean animation, Object... args);
	GLView findView(int viewId);
	GLView showView(int viewId, boolean animate, Object... args);
	GLView hideView(int viewId, boolean animate, Object... args);
	GLView removeView(int viewId, boolean animate, final Object... args);
	void openPage(int pageId, boolean animation, Object... args);
	void refreshCurrentPage(boolean animation, Object... args);
	boolean isViewVisible(int viewId);
	boolean isViewAt(int viewId, GLView view);
	
	void postFolderOpen(boolean bDecorator, GLBaseFolderIcon<?> folderIcon, int openMode);
	void postFrame(Runnable action);
	GLDragLayer getDragLayer();
	GLMainContainer getMainContainer();
	void vibrate();
	DragController getDragController();
	void showProgress();
	void hideProgress();
	void showProtectLayer(boolean bEnable, boolean bToCancel);
	void hideProtectLayer();
	boolean isProtectLayerVisible();
	int getCurrentScreen();
	int getPreviousScreen();
	PopupWindowController getPopupWindowLayer();
	void addListener(LauncherLifecycle listener);
	void removeListener(LauncherLifecycle listener);
	int getTopPadding();
	int getLeftPadding();
	int getRightPadding();
	void handleGoToWidgetDetail(Intent intent);
	SearchTouchHandler getSearchManager();
	void setWallpaperVisible(final boolean visible);
	void setWallpaperOffset(float horizontalOffset);
	/** An exclusive animation starts: with lockTouch the desktop takes no touches until it ends. */
	void setAnimating(boolean animating, boolean lockTouch);
	void onAnimationFinished();
	boolean isLocked();
	/** Builds the page the temp layer shows; the layer adds it. */
	GLView createTempView(int viewId, boolean animate, Object... params);
	void onTempViewHidden(int viewId, boolean animate, Object... params);
	/** Back from the temp layer to the screen it was opened over. */
	void exitTempLayer(boolean animate);
	void setFolderOpened(boolean opened);
	/** A drawer folder is about to be deleted: an open folder closes first. */
	void prepareFolderDelete();
}
