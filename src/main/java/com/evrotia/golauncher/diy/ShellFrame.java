/*
 * Hosts the launcher's GL shell. It builds the view tree, tracks which of five screens is current
 * (0 desktop, 1 app drawer, 2 open folder, 3 a page on the temp layer, 4 search) and moves between
 * them in switchScreen, rewiring the drag, fling and gesture listeners for each. Key events go
 * first to the popup layer, then to the protect layer, then to the view of the current screen, and
 * unhandled back or home keys are still reported as handled. Activity lifecycle calls and new
 * intents fan out to the registered LauncherLifecycle listeners in registration order. An open
 * folder is closed before any other switch, and the requested switch waits in pendingState and
 * pendingArgs.
 */
package com.evrotia.golauncher.diy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.go.gl.view.GLContentView;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.common.ui.gl.GLMainContainer;
import com.evrotia.golauncher.common.ui.gl.GLProgressBar;
import com.evrotia.golauncher.common.ui.gl.GLProtectLayer;
import com.evrotia.golauncher.common.ui.gl.GLTempLayer;
import com.evrotia.golauncher.dialog.DialogManager;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.search.SearchTouchHandler;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.GLDragLayer;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.controller.FolderStateManager;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.ui.GLScreenEdit;
import com.evrotia.golauncher.gesture.IntentLauncher;
import com.evrotia.golauncher.helper.AnimationLock;
import com.evrotia.golauncher.popupwindow.PopupWindowController;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.heart.util.LauncherNavigator;

import java.util.ArrayList;

public class ShellFrame implements LauncherLifecycle, ShellHost {

	private Context context;
	/**
	 * Package-visible and replaceable through setContentView; postFrame is the only user here and
	 * skips the action while it is null.
	 */
	GLContentView contentView;

	private GLMainContainer mainContainer;

	private  GLDragLayer dragLayer;
	private  PopupWindowController popupController;
	GLTempLayer tempLayer;

	private  GLProgressBar progressBar;
	private  GLScreen screen;
	private  GLAppDrawer appDrawer;
	private  GLAppFolderMainView appFolderView;
	private  GLProtectLayer protectLayer;
	private  GLPopupWindowLayer popupWindowLayer;
	private GLSearchMain searchMain;
	private WallpaperView wallpaperView;
	
	/**
	 * -1 means no screen yet; onDestroy resets both to -1, so the next switchScreen to any id
	 * counts as a change.
	 */
	private int currentScreen = -1;
	private int previousScreen = -1;
	/**
	 * Key code of the last key-down, or -1 when none; dispatchKeyUp acts only on a key-up whose
	 * code matches it.
	 */
	private int pressedKey = -1;
	/**
	 * Set after the search key starts a search from the desktop, so that the matching key-up is
	 * swallowed once.
	 */
	private boolean ignoreKeyUp;
	private DragController dragController;
	/**
	 * Lifecycle calls and new intents reach these in insertion order; duplicates are not filtered,
	 * so a listener added twice is called twice.
	 */
	private ArrayList<LauncherLifecycle> listeners = new ArrayList<LauncherLifecycle>();
	private IntentLauncher intentLauncher;

	/**
	 * The order matters: initViews fills popupWindowLayer before the PopupWindowController wraps
	 * it, and switchScreen, which queries popupController and the views, runs last. With
	 * currentScreen and previousScreen both at -1, that first switch takes the default path, which
	 * hides the drawer and the folder and shows the desktop.
	 */
	public ShellFrame(Context context, GLContentView contentView) {
		// Registers this frame as the global host before any view is built or attached.
		AppGlobals.setDiyHost(this);

		this.context = context;
		this.contentView = contentView;
		dragController = new DragController(this);
		intentLauncher = new IntentLauncher();
		initViews(context);
		
		popupController = new PopupWindowController(popupWindowLayer);
		addListener(ScreenProvider.getScreenManager());
		addListener(AppDrawerProvider.getController());
		addListener(FolderManager.getInstance());
		addListener(ScreenEditServices.getPreferences());
		addListener(GoWidgetManager.getInstance());
		//默认显示桌面
		switchScreen(0, false);
	}

	/**
	 * Builds the main container, installs it as the content view, then looks up each fixed child
	 * by id. The screen, drawer, search and folder pages are each attached to this host and
	 * prepared in that order. The delete zone is attached but not prepared, and it is registered
	 * to hear drags.
	 */
	private void initViews(Context context) {
		mainContainer = new GLMainContainer(context);
		mainContainer.setShellHost(this);
		mainContainer.setDragController(dragController);
		contentView.setContentView(mainContainer);
		
		tempLayer = (GLTempLayer) mainContainer.findViewById(R.id.diy_temp_layer);		
		dragLayer = (GLDragLayer) mainContainer.findViewById(R.id.drag_layer);
		popupWindowLayer = (GLPopupWindowLayer) mainContainer.findViewById(R.id.popup_window_layer);
		progressBar = (GLProgressBar) mainContainer.findViewById(R.id.main_progress_bar);
		progressBar.setBackgroundResource(R.drawable.progress);
		protectLayer = mainContainer.getProtectLayer();
		screen = (GLScreen) mainContainer.findViewById(R.id.diy_screen);
		screen.attachTo(this);
		screen.prepare();
		appDrawer = (GLAppDrawer) mainContainer.findViewById(R.id.diy_appdrawer);
		appDrawer.attachTo(this);
		appDrawer.prepare();
		searchMain = (GLSearchMain) mainContainer.findViewById(R.id.search_main);
		searchMain.attachTo(this);
		searchMain.prepare();
		appFolderView = (GLAppFolderMainView) mainContainer.findViewById(R.id.folder_main_view);
		FolderStateManager.getInstance().setDragController(dragController);
		appFolderView.attachTo(this);
		appFolderView.prepare();
		GLDeleteZone deleteZone = (GLDeleteZone) mainContainer.findViewById(R.id.delete_zone);
		deleteZone.attachTo(this);
		dragController.addDragListener(deleteZone);
		
		wallpaperView = (WallpaperView) mainContainer.findViewById(R.id.wallpaper_view);
	}
	
	/**
	 * Only swaps the reference used by postFrame; the existing view tree stays where it is.
	 */
	public void setContentView(GLContentView contentView) {
		this.contentView = contentView;
	}
	
	/**
	 * Hands the Android layout to the desktop screen as its background layer.
	 */
	public void setScreenLayout(FrameLayout layout) {
		if (screen != null) {
			screen.setBackgroundLayer(layout);
		}
	}

	@Override
	public GLDragLayer getDragLayer() {
		return dragLayer;
	}
	
	@Override
	public GLMainContainer getMainContainer() {
		return mainContainer;
	}
	
	@Override
	public PopupWindowController getPopupWindowLayer() {
		return popupController;
	}
	
	/**
	 * False both when the id is unknown and when the view is hidden.
	 */
	@Override
	public boolean isViewVisible(int viewId) {
		GLView view = findView(viewId);
		return view != null && view.isVisible();
	}
	
	/**
	 * Identity check: for an id findView cannot resolve, null is compared with view, so a null
	 * view matches any unknown id.
	 */
	@Override
	public boolean isViewAt(int viewId, GLView view) {
		return findView(viewId) == view;
	}
	
	/**
	 * Fixed ids resolve directly, with the indicator and the workspace looked up inside the
	 * desktop screen. Any other id, such as search_main or screen_edit_main, is matched by
	 * getViewId against ShellPage children, temp layer first, so a temp page wins over a
	 * main-container child with the same id. Null is returned when nothing matches.
	 */
	@Override
	public GLView findView(int viewId) {		
		GLView view = null;
		switch (viewId) {
			case R.id.diy_screen_indicator:
				view = screen.findViewById(R.id.diy_screen_indicator);
				break;				
			case R.id.diy_workspace:
				view = screen.findViewById(R.id.diy_workspace);
				break;
			case R.id.diy_appdrawer:
				view = appDrawer;
				break;
			case R.id.diy_screen:
				view = screen;
				break;
			case R.id.folder_main_view:
				view = appFolderView;
				break;
			case R.id.main_progress_bar:
				view = progressBar;
				break;
			case R.id.popup_window_layer:
				view = popupWindowLayer;
				break;
			case R.id.wallpaper_view:
				view = wallpaperView;
				break;
			case R.id.drag_layer:
				view = dragLayer;
				break;
		}
		if (view != null) {
			return view;
		}
		
		// pages that are not fixed members are looked up among the children
		int k = tempLayer.getChildCount();
		for (int i = 0; i < k; i++) {
			GLView v = tempLayer.getChildAt(i);
			if (v instanceof ShellPage) {
				ShellPage sp = (ShellPage) v;
				if (sp.getViewId() == viewId) {
					return (GLView)sp;
				}
			}
		}
		
		int count = mainContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			GLView v = mainContainer.getChildAt(i);
			if (v instanceof ShellPage) {
				ShellPage sp = (ShellPage) v;
				if (sp.getViewId() == viewId) {
					return (GLView)sp;
				}
			}
		}
		
		return null;
	}

	/**
	 * An existing ShellPage gets setShown, so it can animate and read args; other views just
	 * become visible, ignoring animate and args. An unknown id falls back to createPage, which
	 * knows only the screen edit and wallpaper chooser pages; for any other id the result is null.
	 */
	@Override
	public GLView showView(int viewId, boolean animate, Object... args) {
		GLView view = findView(viewId);
		if (view != null) {
			if (view instanceof ShellPage) {
				((ShellPage)view).setShown(true, animate, args);
			} else {
				view.setVisible(true);
			}
		} else {
			ShellPage page = createPage(viewId);
			view = (GLView)page;
			if (page != null) {
				page.attachTo(this);
				page.prepare();
				page.setShown(true, animate, args);
			}
		}		
		return view;
	}
	
	/**
	 * Inflates without a parent. The screen edit page also raises the protect layer when it is
	 * created, and the layer stays up until hideProtectLayer runs, as onTempViewHidden does for a
	 * removal without animation.
	 */
	private ShellPage createPage(int viewId) {
		ShellPage view = null;
		GLLayoutInflater inflater = GLLayoutInflater.from(context);
		switch (viewId) {
			case R.id.screen_edit_main:
				view = (GLScreenEdit)inflater.inflate(R.layout.screen_edit_layout, null);
				showProtectLayer(true, true);
				break;
			case R.id.wallpapers_chooser_main:
				view = (ShellPage)inflater.inflate(R.layout.wallpapers_chooser, null);
				break;
		}
		return view;
	}
	
	/**
	 * Works like showView but never creates anything: an unknown id does nothing and returns null.
	 * ShellPages get setShown(false) with animate and args; other views are simply hidden.
	 */
	@Override
	public GLView hideView(int viewId, boolean animate, Object... args) {
		GLView view = findView(viewId);
		if (view != null) { 
			if (view instanceof ShellPage) {
				ShellPage page = (ShellPage) findView(viewId);
				if (page != null) {
					page.setShown(false, animate, args);
				}
			} else {
				view.setVisible(false);
			}
		}
		return view;
	}
	
	/**
	 * Only a view with a parent is removed; one that is found but detached is returned untouched.
	 * An animated ShellPage is hidden with an AnimationEndListener in place of args, and that
	 * listener gets the view, its parent and args, so detaching waits on it. Otherwise the view is
	 * hidden, detached, released if it is a page, and then cleaned up.
	 */
	@Override
	public GLView removeView(final int viewId, boolean animate, final Object... args) {
		GLView view = findView(viewId);
		if (view != null) {
			final GLViewGroup parent = (GLViewGroup) view.getGLParent();
			if (parent != null) {
				if (view instanceof ShellPage) {
					if (animate) {
						ShellPage page = (ShellPage) view;
						page.setShown(false, animate, new AnimationEndListener(this, view, parent, args));
					} else {
						ShellPage page = (ShellPage) view;
						page.setShown(false, false, args);
						// Children of the temp layer leave through its dismiss, which receives the
						// args, and not through removeView.
						if (parent == tempLayer) {
							tempLayer.dismiss(args);
						} else {
							parent.removeView(view);
						}
						page.release();
						view.cleanup();
					}
				} else {
					if (parent == tempLayer) {
						// A temp-layer child that is not a page is dismissed with an empty
						// argument array.
						tempLayer.dismiss(new Object[0]);
					} else {
						parent.removeView(view);
					}
					view.cleanup();
				}	
			}
		}
		return view;
	}
	
	/**
	 * A ShellFrameTask built on this frame; postFolderOpen posts it to the main thread.
	 */
	private Runnable showRunnable = new ShellFrameTask(this);
	/**
	 * Package-visible. pendingState 0, with screen id, animation flag and args in pendingArgs,
	 * marks a switch parked until the open folder is hidden.
	 */
	int pendingState = -1;
	ArrayList<Object> pendingArgs = new ArrayList<Object>();

	/**
	 * With delay, the queued args take the same three-slot shape that switchScreen parks: screen
	 * 2, animation on, and the icon plus open mode as its args. The task then runs after 100 ms.
	 * Without delay, the task is posted at once and pendingArgs is left as it is.
	 */
	@Override
	public void postFolderOpen(boolean delay, GLBaseFolderIcon<?> folderIcon, int openMode) {
		if (delay) {
			pendingArgs.clear();
			pendingArgs.add(Integer.valueOf(2));
			pendingArgs.add(Boolean.valueOf(true));
			Object[] objects = new Object[] { folderIcon, openMode };
			pendingArgs.add(objects);

			GoLauncherThreadExecutorProxy.runOnMainThread(showRunnable, 100);
		} else {
			GoLauncherThreadExecutorProxy.runOnMainThread(showRunnable);
		}
	}
	
	/**
	 * Nothing happens for -1 or when isScreenChanged reports no change. Otherwise dialogs and
	 * popups are closed, previousScreen takes the old value, and each case shows its view and
	 * rewires the listeners. An id outside 0 to 4 only updates the two fields.
	 */
	@Override
	public void switchScreen(int screenId, boolean animation, Object... args) {
		if (screenId == -1) {
			return;
		}
		if (!isScreenChanged(screenId, args)) {
			return;
		}
		if (FolderManager.getInstance().isFolderOpen()) {
			// close the open folder first and switch once it is hidden
			int folderScreen = FolderManager.getInstance().getFolderScreen();
			// Example: a folder is open over the drawer (folder screen 1) and the target is 0.
			// currentScreen becomes 1, and the folder hides without animation, because animation
			// is kept only when the target is the folder's own screen.
			if (folderScreen != screenId) {
				currentScreen = folderScreen;
			}
			pendingState = 0;
			pendingArgs.add(Integer.valueOf(screenId));
			pendingArgs.add(Boolean.valueOf(animation));
			pendingArgs.add(args);
			// screenId is passed to the folder view as its single argument.
			hideView(R.id.folder_main_view, animation && folderScreen == screenId, screenId);
		} else {
			DialogManager dialogManager = DialogManager.getInstance();
			if (dialogManager.isShowing()) {
				dialogManager.dismissAll();
			}
			if (popupController.isShowing()) {
				popupController.hide(false);
			}
			previousScreen = currentScreen;
			currentScreen = screenId;
			switch (screenId) {
				case 0:
					// Coming back from a temp page or from search hides only that overlay, and
					// coming from a folder hides nothing; desktop and drawer visibility is swapped
					// only for other origins.
					if (previousScreen == 3) {
						tempLayer.hideView(animation, false, args);
					} else if (previousScreen == 4) {
						hideView(R.id.search_main, animation, args);						
					} else if (previousScreen == 2) {
						// do nothing
					} else {
						hideView(R.id.diy_appdrawer, animation, args);
						hideView(R.id.folder_main_view, animation, args);
						showView(R.id.diy_screen, animation, args);
					}
					// While the desktop is current it receives flings, drags and gestures and
					// hosts folders; case 1 moves gestures and folder hosting to the drawer and
					// drops the other two.
					dragController.setFlingListener(screen);
					dragController.addDragListener(screen);
					mainContainer.setGestureListener(screen);
					FolderManager.getInstance().setContainer(screen);
					break;
					
				case 1:
					if (previousScreen == 3) {
						tempLayer.hideView(animation, false, args);
					} else if (previousScreen == 4) {
						hideView(R.id.search_main, animation, args);						
					} else if (previousScreen == 2) {
						// do nothing
					} else {
						hideView(R.id.diy_screen, animation, args);
						hideView(R.id.folder_main_view, animation, args);
						showView(R.id.diy_appdrawer, animation, args);
					}
					dragController.setFlingListener(null);
					dragController.removeDragListener(screen);
					mainContainer.setGestureListener(appDrawer);
					FolderManager.getInstance().setContainer(appDrawer);
					break;
					
				case 4:
					// When leaving a temp page for search, previousScreen becomes the temp layer's
					// pending view type, and the page hides without animation.
					if (previousScreen == 3) {
						previousScreen = tempLayer.getPendingViewType();
						tempLayer.hideView(false, false, args);
					}
					showView(R.id.search_main, animation, args);					
					dragController.setFlingListener(null);
					dragController.removeDragListener(screen);
					mainContainer.setGestureListener(null);		
					break;
					
				// The folder opens over the current screen; the fling listener and the folder
				// container stay as the last screen set them.
				case 2:		
					showView(R.id.folder_main_view, animation, args);	
					mainContainer.setGestureListener(null);
					dragController.removeDragListener(screen);
					break;
					
				case 3:
					// the first argument is the page type, the rest is passed on to the page
					int type = (Integer) args[0];
					// Example: openPage(screen_edit_main, true, 104, pkg, cls) arrives here as
					// four args; type is the page id and params becomes {104, pkg, cls}. With only
					// the page id, params stays null.
					int size = args.length - 1;
					Object[] params = null;
					if (size > 0) {
						params = new Object[size];
						System.arraycopy(args, 1, params, 0, size);
					}					
					// From search, the page is anchored to whichever of the desktop or the drawer
					// is visible. From another temp page, it is anchored to the pending view type
					// of the old page, which hides without animation and receives params.
					if (previousScreen == 4) {
						hideView(R.id.search_main, false, args);	
						if (screen.isVisible()) {
							previousScreen = 0;
						} else if (appDrawer.isVisible()) {
							previousScreen = 1;
						}
					} else if (previousScreen == 3) {
						previousScreen = tempLayer.getPendingViewType();
						tempLayer.hideView(false, true, params);	
					}
					// The page is shown only when previousScreen is 0 or 1, over the matching
					// view.
					if (previousScreen == 0) {
						tempLayer.showView(type, animation, previousScreen, screen, params);
					} else if (previousScreen == 1) {
						tempLayer.showView(type, animation, previousScreen, appDrawer, params);
					}
					mainContainer.setGestureListener(null);	
					dragController.removeDragListener(screen);
					break;
			}
		}
	}

	@Override
	public void dispatchEvent(int screen, boolean animation, Object... args) {
		// Switching away from screen 2 closes the open folder first.
		switchScreen(screen, animation, args);
	}

	/**
	 * For screen 3 a different page type also counts as a change: with page A on the temp layer,
	 * opening page B gives true even though currentScreen stays 3. args[0] must then be an Integer
	 * page id, which openPage always supplies.
	 */
	private boolean isScreenChanged(int screenId, Object... args) {
		boolean changed = currentScreen != screenId;
		if (screenId == 3) {			
			int newType = (Integer) args[0];
			int oldType = tempLayer.getCurrentViewId();
			changed |= oldType != newType;
		}
		return changed;
	}

	/**
	 * Runs the action after the next rendered frame.
	 */
	@Override
	public void postFrame(Runnable action) {
		if (contentView != null) {
			contentView.postOnFrameRendered(action);
		}
	}
	
	/**
	 * A fixed 35 ms pulse.
	 */
	@Override
	public void vibrate() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(35);
	}

	@Override
	public DragController getDragController() {
		return dragController;
	}

	@Override
	public void showProgress() {
		progressBar.show();
	}
	
	@Override
	public void hideProgress(){
		progressBar.hide();
	}
	
	@Override
	public void showProtectLayer(boolean bEnable, boolean bToCancel) {
		protectLayer.show(bEnable, bToCancel);
	}

	@Override
	public void hideProtectLayer() {
		protectLayer.hide();
	}
	
	@Override
	public boolean isProtectLayerVisible() {
		return protectLayer.isVisible();
	}

	@Override
	public int getCurrentScreen() {
		return currentScreen;
	}
	
	@Override
	public int getPreviousScreen() {
		return previousScreen;
	}
	
	/**
	 * Acts only on the desktop: it calls ArrayUtils.startSearch with the launcher and marks the
	 * key-up to be swallowed. On other screens the key is still reported as handled by
	 * dispatchKeyDown.
	 */
	private void handleSearchKey() {
		if (currentScreen == 0) {
			ArrayUtils.startSearch(
					AppGlobals.getLauncher(),
					null, false, null, true);
			ignoreKeyUp = true;
		}
	}

	/**
	 * Back and home are reported as handled even when no layer consumed them.
	 */
	private boolean isNavigationKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME;
	}
	
	/**
	 * Every key-down records pressedKey first, even while the frame is busy. During progress or a
	 * drag, only back and home are reported as handled. The search key is handled here; other keys
	 * go to the popup layer if visible, else the protect layer, else the page of currentScreen.
	 */
	public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		pressedKey = keyCode;
		if (progressBar.isShown() || dragController.isDragging()) {
			return isNavigationKey(keyCode);
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (popupController.isShowing()) {
				popupController.hide(false);
			}
			handleSearchKey();
			result = true;
		}
		
		if (!result) {
			if (popupWindowLayer.isVisible()) {
				result = popupWindowLayer.onKeyDown(keyCode, event);
			} else if (protectLayer.isVisible()) {
				result = protectLayer.onKeyDown(keyCode, event);
			} else {
				switch (currentScreen) {
					case 2:
						result = appFolderView.onKeyDown(keyCode, event);
						break;
						
					case 4:
						result = searchMain.onKeyDown(keyCode, event);
						break;
						
					case 0:
						result = screen.onKeyDown(keyCode, event);
						break;
						
					case 1:
						result = appDrawer.onKeyDown(keyCode, event);
						break;
						
					case 3:
						result = tempLayer.onKeyDown(keyCode, event);
						break;
				}
			}
		}
		if (!result) {
			return isNavigationKey(keyCode);
		}
		return result;
	}

	/**
	 * Accepts only the key-up of the last recorded key-down. Example: down BACK then up MENU
	 * resets pressedKey to -1 and returns false, and the BACK key-up that follows is then ignored
	 * as well.
	 */
	public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (ignoreKeyUp) {
			ignoreKeyUp = false;
			return false;
		}
		if (pressedKey == -1) {
			return false;
		}

		if (pressedKey != keyCode) {
			pressedKey = -1;
			return false;
		}
		pressedKey = -1;
		if (progressBar.isShown() || dragController.isDragging()) {
			return isNavigationKey(keyCode);
		}
		
		if (popupWindowLayer.isVisible()) {
			result = popupWindowLayer.onKeyUp(keyCode, event);
		} else if (protectLayer.isVisible()) {
			result = protectLayer.onKeyUp(keyCode, event);
		} else {
			switch (currentScreen) {
				case 2:
					result = appFolderView.onKeyUp(keyCode, event);
					break;
				case 4:
					result = searchMain.onKeyUp(keyCode, event);
					break;
					
				case 0:
					result = screen.onKeyUp(keyCode, event);
					break;
					
				case 1:
					result = appDrawer.onKeyUp(keyCode, event);
					break;
					
				case 3:
					result = tempLayer.onKeyUp(keyCode, event);
					break;
			}
		}
		if (!result) {
			return isNavigationKey(keyCode);
		}
		return result;
	}

	/**
	 * Long press uses the same busy guard and routing as key-down, without the search shortcut and
	 * without pressedKey tracking.
	 */
	public boolean dispatchKeyLongPress(int keyCode, KeyEvent event) {
		boolean result = false;
		if (progressBar.isShown() || dragController.isDragging()) {
			return isNavigationKey(keyCode);
		}
		
		if (popupWindowLayer.isVisible()) {
			result = popupWindowLayer.onKeyLongPress(keyCode, event);
		} else if (protectLayer.isVisible()) {
			result = protectLayer.onKeyLongPress(keyCode, event);
		} else {
			switch (currentScreen) {
				case 2:
					result = appFolderView.onKeyLongPress(keyCode, event);
					break;
				case 4:
					result = searchMain.onKeyLongPress(keyCode, event);
					break;
					
				case 0:
					result = screen.onKeyLongPress(keyCode, event);
					break;
					
				case 1:
					result = appDrawer.onKeyLongPress(keyCode, event);
					break;
					
				case 3:
					result = tempLayer.onKeyLongPress(keyCode, event);
					break;
			}
		}
		if (!result) {
			return isNavigationKey(keyCode);
		}
		return result;
	}

	/**
	 * Same routing as dispatchKeyLongPress, with the repeat count passed through.
	 */
	public boolean dispatchKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		boolean result = false;
		if (progressBar.isShown() || dragController.isDragging()) {
			return isNavigationKey(keyCode);
		}
		
		if (popupWindowLayer.isVisible()) {
			result = popupWindowLayer.onKeyMultiple(keyCode, repeatCount, event);
		} else if (protectLayer.isVisible()) {
			result = protectLayer.onKeyMultiple(keyCode, repeatCount, event);
		} else {
			switch (currentScreen) {
				case 2:
					result = appFolderView.onKeyMultiple(keyCode, repeatCount, event);
					break;
				case 4:
					result = searchMain.onKeyMultiple(keyCode, repeatCount, event);
					break;
			
				case 0:
					result = screen.onKeyMultiple(keyCode, repeatCount, event);
					break;
					
				case 1:
					result = appDrawer.onKeyMultiple(keyCode, repeatCount, event);
					break;
					
				case 3:
					result = tempLayer.onKeyMultiple(keyCode, repeatCount, event);
					break;
			}
		}		
		if (!result) {
			return isNavigationKey(keyCode);
		}
		return result;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Each lifecycle call fans out in registration order: screen manager, drawer controller,
		// folder manager, screen edit preferences, widget manager, then any listener added later.
		for (LauncherLifecycle listener : listeners) {
			listener.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		for (LauncherLifecycle listener : listeners) {
			listener.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onSaveState(Bundle outState) {
		for (LauncherLifecycle listener : listeners) {
			listener.onSaveState(outState);
		}
	}

	@Override
	public void onUserLeave() {
		for (LauncherLifecycle listener : listeners) {
			listener.onUserLeave();
		}
	}

	@Override
	public void onStop() {
		for (LauncherLifecycle listener : listeners) {
			listener.onStop();
		}
	}

	@Override
	public void onStart() {
		for (LauncherLifecycle listener : listeners) {
			listener.onStart();
		}
	}

	@Override
	public void onResume() {
		for (LauncherLifecycle listener : listeners) {
			listener.onResume();
		}
	}

	@Override
	public void onRestart() {
		for (LauncherLifecycle listener : listeners) {
			listener.onRestart();
		}
	}

	@Override
	public void onPause() {
		for (LauncherLifecycle listener : listeners) {
			listener.onPause();
		}
	}

	@Override
	public void onDestroy() {
		for (LauncherLifecycle listener : listeners) {
			listener.onDestroy();
		}
		// The list is cleared after notifying, so no listener receives later calls until it is
		// added again.
		listeners.clear();
		currentScreen = -1;
		previousScreen = -1;
	}

	@Override
	public void addListener(LauncherLifecycle listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(LauncherLifecycle listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns false only when there is no launcher or no window; otherwise the intent counts as
	 * consumed. Setting 88 drives the handling: action 0 ignores the intent, and a busy state, or
	 * a temp page or search that handles back, ends it early.
	 */
	@Override
	public boolean onNewIntent(Intent intent) {
		SupLauncher launcher = AppGlobals.getLauncher();
		if (launcher == null) {
			return false;
		}
		if (launcher.getWindow() == null) {
			return false;
		}

		SettingManager manager = SettingManager.getInstance();
		int action = manager.getItemInt(88);
		int intValue = manager.getIntItem(88);
		if (action == 0) {
			return true;
		}
		
		if (progressBar.isShown() || dragController.isDragging() || protectLayer.isVisible()) {
			return true;
		}
		if (tempLayer.isVisible()) {
			if (tempLayer.handleBack()) {
				return true;
			}
		}
		if (currentScreen == 4) {
			if (searchMain.handleBack()) {
				return true;
			}
		}
		// Hides the soft keyboard before any screen change.
		View currentFocus = launcher.getWindow().peekDecorView();
		if (currentFocus != null && currentFocus.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) launcher
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
		
		// True unless action is 2, or action is 3 with value 10 or 105. Example: action 3 with
		// value 7 gives true; action 3 with value 10 gives false.
		boolean bWhenResumeHandleIntent = (action != 2) 
				&& (action != 3
					|| intValue != 10 
					&& intValue != 105);
		if (bWhenResumeHandleIntent) {
			// A stopped launcher only returns to the desktop, without animation, and its listeners
			// never see the intent.
			if (launcher.isStopped()) {
				if (currentScreen != 0) {
					switchScreen(0, false);
				}
			} else if (currentScreen != 0 && currentScreen != -1 ) {
				handleIntentByListeners(intent);
				switchScreen(0, true);
			} 
			else {
				// On the desktop, or before any screen, performAction(88) runs, except for action
				// 3 with value 7, where it runs only if neither a listener nor a hidden popup
				// handled the intent.
				boolean bHandled = handleIntentByListeners(intent);
				boolean bNeedHome = (action == 3
						&& intValue == 7);
				if (bNeedHome) {
					if (!bHandled) {
						intentLauncher.performAction(88);
					}
				} else {
					intentLauncher.performAction(88);
				}
			}
		}
		else if (!launcher.isStopped() && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
			// Reached for the excluded actions only while the launcher is running and the intent
			// lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT.
			handleIntentByListeners(intent);
			intentLauncher.performAction(88);
		}
		// These extras are checked on every path that gets this far, after any screen switch
		// above.
		if (intent.getBooleanExtra("to_discovery", false)) {
			LauncherNavigator.restartPending = true;
			GLWorkspace workspace = (GLWorkspace) findView(R.id.diy_workspace);
			workspace.setCurrentScreenAnimated(0, false, -1);
		}
		handleGoToWidgetDetail(intent);
		return true;
	}

	/**
	 * A non-empty package extra opens the screen edit page with 104, the package and its class
	 * name as page args, which switchScreen hands to the page as params. A null intent or an empty
	 * extra does nothing.
	 */
	@Override
	public void handleGoToWidgetDetail(Intent intent) {
		if (intent != null) {
			String pkg = intent.getStringExtra("com.gau.gowidget_data_pkg_goto_specific_widget_detail");
	        if (!TextUtils.isEmpty(pkg)) {
	            String className = ScreenEditServices.getResourceProvider().getClassName(pkg);
	            openPage(R.id.screen_edit_main, true, Integer.valueOf(104), pkg, className);
	        }
		}
	}
	
	/**
	 * A showing popup is hidden and counts as handled; |= never short-circuits, so every listener
	 * sees the intent even after one has returned true.
	 */
	private boolean handleIntentByListeners(Intent intent) {
		boolean responsed = false;
		if (popupController.isShowing()) {
			popupController.hide(true);
			responsed = true;
		}
		for (LauncherLifecycle listener : listeners) {
			responsed |= listener.onNewIntent(intent);
		}
		return responsed;
	}

	/**
	 * The negative of the status bar height.
	 */
	@Override
	public int getTopPadding() {
		return -AppGlobals.getStatusBarHelper().getStatusBarHeight();
	}

	/**
	 * Landscape uses the right inset as left padding and portrait uses the bottom inset as right
	 * padding; every other case gives 0.
	 */
	@Override
	public int getLeftPadding() {
		int orientation = AppGlobals.getStatusBarHelper().getOrientation();
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? AppGlobals.getStatusBarHelper().getRightInset() : 0;
	}

	@Override
	public int getRightPadding() {
		int orientation = AppGlobals.getStatusBarHelper().getOrientation();
		return orientation == Configuration.ORIENTATION_PORTRAIT ? AppGlobals.getStatusBarHelper().getBottomInset() : 0;
	}

	/**
	 * Prepends the page id to args for switchScreen(3): openPage(id, true, a, b) becomes {id, a,
	 * b}, and null or empty args send {id} alone.
	 */
	@Override
	public void openPage(int pageId, boolean animation, Object... args) {
		if (args == null || args.length == 0) {
			switchScreen(3, animation, Integer.valueOf(pageId));
		} else {
			Object[] objects = new Object[args.length + 1];
			objects[0] = pageId;
			System.arraycopy(args, 0, objects, 1, args.length);
			
			switchScreen(3, animation, objects);
		} 
	}

	/**
	 * Does nothing unless a temp page is current; otherwise it switches to the temp layer's
	 * pending view type, the same value the switch cases use as previousScreen for a page.
	 */
	@Override
	public void refreshCurrentPage(boolean animation, Object... args) {
		if (currentScreen == 3) {
			switchScreen(tempLayer.getPendingViewType(), animation, args);
		}
	}
	
	@Override
	public SearchTouchHandler getSearchManager() {
		return searchMain.getTouchHelper();
	}

	@Override
	public void setWallpaperVisible(final boolean visible) {
		if (wallpaperView != null){
			wallpaperView.animateToVisible(visible);
		}
	}

	/**
	 * The offset is used directly as the wallpaper overlay alpha.
	 */
	@Override
	public void setWallpaperOffset(float offset) {
		if (wallpaperView != null){
			wallpaperView.setOverlayAlpha(offset);
		}
	}

	/**
	 * Only animating together with lockTouch acquires the lock; every other pair, including
	 * animating without lockTouch, releases it.
	 */
	@Override
	public void setAnimating(boolean animating, boolean lockTouch) {
		if (animating && lockTouch) {
			AnimationLock.acquire();
		} else {
			AnimationLock.release();
		}
	}

	@Override
	public void onAnimationFinished() {
		AnimationLock.release();
	}

	@Override
	public boolean isLocked() {
		return AnimationLock.isLocked();
	}

	/**
	 * Same creation path showView takes for an unknown id, but without the lookup first; ids that
	 * createPage does not know give null.
	 */
	@Override
	public GLView createTempView(int viewId, boolean animate, Object... params) {
		ShellPage page = createPage(viewId);
		if (page != null) {
			page.attachTo(this);
			page.prepare();
			page.setShown(true, animate, params);
		}
		return (GLView) page;
	}

	@Override
	public void onTempViewHidden(int viewId, boolean animate, Object... params) {
		// the page leaves and is released; an animated removal drops the protect layer that
		// createPage raised when its animation ends
		removeView(viewId, animate, params);
		if (!animate) {
			hideProtectLayer();
		}
	}

	@Override
	public void exitTempLayer(boolean animate) {
		switchScreen(tempLayer.getPendingViewType(), animate);
	}

	@Override
	public void setFolderOpened(boolean opened) {
		// an open drawer folder takes the drawer's gestures
		mainContainer.setGestureListener(opened ? null : appDrawer);
	}

	/**
	 * Targets the folder's own screen, so switchScreen's open-folder branch, whenever it runs,
	 * hides the folder without animation.
	 */
	@Override
	public void prepareFolderDelete() {
		if (FolderManager.getInstance().isFolderOpen()) {
			switchScreen(FolderManager.getInstance().getFolderScreen(), false);
		}
	}

	/**
	 * Never consumes a touch.
	 */
	public boolean onTouch(MotionEvent ev) {
		return false;
	}
}
