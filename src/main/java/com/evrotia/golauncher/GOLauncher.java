/*
 * Hosts the launcher's GL surface as the home activity and passes lifecycle callbacks, key and
 * touch events and configuration changes to the shell frame, which gets the first chance to handle
 * them. Creation goes ahead only once the initialization manager reports ready; otherwise the
 * splash activity is started instead. Initialization runs at most once per instance: it retires
 * any earlier launcher instance and its static state, registers a shortcut-install receiver,
 * builds the GL content view with its overlay and container layouts, restores shell state, then
 * starts the main controller. Activity launches wait until a frame has rendered, with input
 * disabled meanwhile and re-enabled if the launch fails.
 */
package com.evrotia.golauncher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.go.gl.GLActivity;
import com.go.gl.Timer;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLContentView;
import com.evrotia.golauncher.common.CommonInitializer;
import com.evrotia.golauncher.common.CommonManager;
import com.evrotia.golauncher.common.cache.CacheManager;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.common.ui.gl.ShellContentView;
import com.evrotia.golauncher.diy.ShellFrame;
import com.evrotia.golauncher.diy.appdrawer.contacts.ui.GLContactsContainer;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerViewCache;
import com.evrotia.golauncher.diy.folder.FolderListener;
import com.evrotia.golauncher.diy.folder.helper.FolderHelper;
import com.evrotia.golauncher.diy.screen.ScreenCallback;
import com.evrotia.golauncher.diy.screen.ScreenComponents;
import com.evrotia.golauncher.diy.screen.ScreenListener;
import com.evrotia.golauncher.exception.DatabaseCorruptException;
import com.evrotia.golauncher.guideDefaultLauncherForMi.GuideManager;
import com.evrotia.golauncher.module.ModuleLoader;
import com.evrotia.golauncher.prompt.PromptFlag;
import com.evrotia.golauncher.setting.SettingsManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.util.AppUtils;
import com.evrotia.golauncher.util.InitErrorHandler;
import com.evrotia.golauncher.util.TimeLogger;
import com.evrotia.golauncher.util.WindowUtils;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.wizard.DefaultLauncherWizard;
import com.evrotia.heart.emmob.manager.EmmobManager;
import com.evrotia.heart.ui.SplashActivity;
import com.evrotia.heart.util.RomUtils;

/**
 * GOLauncher Activity
 * 
 * 处理和Launcher交互的事件分发，生命周期处理，Activity结果等
 * 
 * 
 */
public class GOLauncher extends GLActivity {
	/**
	 * GL surface view set as the activity's surface; reCreateSurfaceView swaps in a new instance
	 * and hands it to the shell frame.
	 */
	GLContentView contentView;

	private MainController mainController;

	/**
	 * Full-size Android view layer added over the surface; addView and removeView place children
	 * here.
	 */
	private FrameLayout contentContainer;

	/**
	 * Overlay group handed to the GL content view through setOverlayedViewGroup.
	 */
	private FrameLayout overlayLayout;

	/**
	 * Null until initContentViews runs, which is why every lifecycle and input callback checks it
	 * first.
	 */
	private ShellFrame shellFrame;

	/**
	 * Last seen orientation; starts at 0, so the first configuration change reporting portrait or
	 * landscape counts as a change.
	 */
	private int orientation;

	private InstallShortcutReceiver installShortcutReceiver;

	/**
	 * True while a launch call is running; onNewIntent ignores home intents during that time.
	 */
	private boolean startingActivity;

	/**
	 * Requested full-screen state; set to false during init and again whenever the window gains
	 * focus.
	 */
	private boolean fullScreen;

	/**
	 * Set before init runs, so a failed init is not retried by a later onNewIntent.
	 */
	private boolean initStarted;

	/**
	 * Set when init throws; onDestroy then skips tearing down the controller and the shared static
	 * state.
	 */
	private boolean initFailed;

	/**
	 * Static, so it outlives this instance: once any instance has seen the status bar height,
	 * later instances apply full screen directly during init.
	 */
	private static boolean fullScreenApplied = false;

	/**
	 * Both flags start true, so isForeground reports false until onResume runs.
	 */
	private boolean stopped = true;

	private boolean paused = true;

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true, false);
		//      检查是否完成初始化工作
		if (EmmobManager.getInstance().isInitialized()) {
			initIfNeeded(savedInstanceState);
		} else {
			// A later onNewIntent calls initIfNeeded with a null bundle once the manager reports
			// initialized.
			SplashActivity.start(this);
		}
	}

	private void initIfNeeded(Bundle savedInstanceState) {
		//      防止重复初始化
		if (!initStarted) {
			initStarted = true;
		} else {
			return;
		}
		// Any throwable during init finishes both this and a different registered launcher
		// instance, then passes an error code to the handler: 1 for a database corruption, 0 for
		// anything else.
		try {
			doInit(savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
			initFailed = true;
			final GOLauncher launcher = AppCore.getLauncher();
			if (launcher != null && launcher != this) {
				launcher.finish();
			}
			finish();
			InitErrorHandler.handle(e instanceof DatabaseCorruptException ? 1 : 0);
		}
	}

	private void doInit(Bundle savedInstanceState) {
        // A different registered launcher means this is a newer instance, so its static caches and
        // listeners are released and the screen root reset before this instance registers itself.
        GOLauncher launcher = AppCore.getLauncher();
        if (launcher != null && launcher != this) {
            destroyStaticResources();
            Log.i("Test", "onCreate --- destroyStaticResources --- " + this);
            ScreenComponents.getScreenRoot().reset();
            //finish旧的主activity
            launcher.finish();
        }

		AppCore.sCreateTime = System.currentTimeMillis();
		// initIfNeeded's failure path and onDestroy compare against this reference to tell whether
		// this instance is the current launcher.
		AppCore.setLauncher(this);
		//刷新window引用
		WindowUtils.setWindow(getWindow());

		LaunchState.init();

		fullScreen = false;
		// Reapplied here only when an earlier instance already saw the status bar height;
		// otherwise onGetStatusBarStaticHeight applies it.
		if (fullScreenApplied) {
			setFullScreen(fullScreen);
		}

		// Unregistered in onDestroy.
		installShortcutReceiver = new InstallShortcutReceiver();
		IntentFilter f = new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT");
		registerReceiver(installShortcutReceiver, f);

		CommonInitializer.init(getApplicationContext());

        TimeLogger.start("initGLComponents");
		//设置GLContentView
		initContentViews();
		Log.i("Test", "initGLComponents: " + TimeLogger.end("initGLComponents"));

		initDefaultStatusBarHeight(AppCore.getStatusBarHelper().getStatusBarHeight());
        TimeLogger.start("setTransparentStatusbarSupport");
		AppCore.getStatusBarHelper().setTransparentSupport(getWindow(), SettingsManager.getInstance().isTransparentStatusBar());
		Log.i("Test", "setTransparentStatusbarSupport: " + TimeLogger.end("setTransparentStatusbarSupport"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		//填充缓存图标
		shellFrame.fillIconCache();
        TimeLogger.start("restoreState");
		//恢复状态
		restoreState(savedInstanceState);
        Log.i("Test", "restoreState: " + TimeLogger.end("restoreState"));

		// The controller gets the screen root before start is called.
		mainController = AppCore.getMainController();
		//GL树根注入
		mainController.setScreenRoot(ScreenComponents.getScreenRoot());

		mainController.start();
        
		Log.i("Test", "onCreate: " + TimeLogger.end("onCreate"));

		ModuleLoader.load(this, SettingsManager.getInstance().getModuleConfig());
	}

	/**
	 * Both helpers do nothing before initContentViews has created the shell frame, for example
	 * when state is saved while init is still deferred.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (shellFrame != null) {
			shellFrame.restoreState(savedInstanceState);
		}
	}

	private void saveState(Bundle savedInstanceState) {
		if (shellFrame != null) {
			shellFrame.saveState(savedInstanceState);
		}
	}

	private void initContentViews() {
		//Set default fov for restoring fov to this default value when GLCanvas.restore
		GLCanvas.setDefaultFov(60.0f);
		Timer.setAutoUpdate(hashCode(), false);

		GLContentView.sEnableAutoCleanUp = true;
		GLContentView.resetFrameTimeStamp();
		GLContentView.createStaticView(this);

		contentView = new ShellContentView(getApplicationContext(), true);

		overlayLayout = new FrameLayout(getApplicationContext());
		contentView.setOverlayedViewGroup(overlayLayout);
		setSurfaceView(contentView, true);

		// The shell frame is built on this same content view; reCreateSurfaceView later points it
		// at the replacement.
		shellFrame = new ShellFrame(getApplicationContext(), contentView);

		contentContainer = new FrameLayout(getApplicationContext());
		// The container sits over the surface; index 0 holds an empty full-size layout, so views
		// added through addView stack above it.
		addContentView(contentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout layout = new FrameLayout(getApplicationContext());
		contentContainer.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Translucent bars take precedence; the immersive settings apply only when translucent
		// bars are off.
		if (WindowUtils.sTranslucentBars) {
			SystemBarUtils.setStatusBarTransparent(getWindow());
			SystemBarUtils.setNavigationBarTransparent(getWindow());
		} else if (WindowUtils.sImmersiveBars) {
			//高版本上下栏沉浸式
			SystemBarUtils.setStatusBarImmersive(getWindow(), true);
			// Layout flags need API 16 (JELLY_BEAN); below that uiFlags stays 0 and only the
			// window-level immersive calls apply. With a navigation bar on API 16 or later,
			// uiFlags becomes LAYOUT_FULLSCREEN | LAYOUT_HIDE_NAVIGATION.
			int uiFlags = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
			if (WindowUtils.hasNavigationBar()) {
				SystemBarUtils.setNavigationBarImmersive(getWindow(), true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				}
			}
			// The same flags go to all three views so that each of them lays out under the bars.
			contentView.setSystemUiVisibility(uiFlags);
			overlayLayout.setSystemUiVisibility(uiFlags);
			contentContainer.setSystemUiVisibility(uiFlags);
		}
	}

	/**
	 * Requires initContentViews to have run, as contentContainer is null before then.
	 */
	public void addView(View view) {
		contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeView(View view) {
		contentContainer.removeView(view);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Runs deferred init if the splash screen has finished since creation; does nothing if
		// init has already started.
		if (EmmobManager.getInstance().isInitialized()) {
			initIfNeeded(null);

			// Only a MAIN intent carrying the HOME category counts as a home press, and it is
			// ignored while an activity launch is in progress.
			if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getCategories() != null
					&& intent.getCategories().contains(Intent.CATEGORY_HOME)) {

				if (!startingActivity && shellFrame != null) {
					//home从后台重新拉起
					shellFrame.onHomeIntent(intent);
				}
			}

			// The default-launcher wizard is shown only when it is neither a first launch nor a
			// new version, the prompt flag is unset, the controller has started and this app is
			// not the default home; setting the flag keeps it from showing again.
			if (!LaunchState.isFirstLaunch() && !LaunchState.isNewVersion() && !PromptFlag.isShown()
					&& AppCore.getMainController().isStarted()
					&& !AppUtils.isDefaultLauncher(getApplicationContext())) {
				DefaultLauncherWizard.getInstance().show();
				PromptFlag.setShown(true);
			}
		} else {
			SplashActivity.start(this);
		}
	}

	@Override
	protected void onResume() {
		// Flags are cleared before super, so isForeground is already true while the base class and
		// the shell handle resume.
		paused = false;
		stopped = false;

		super.onResume();

		if (shellFrame != null) {
			shellFrame.onResume();
		}

		//关于默认launcher的判断
		if (WindowUtils.sTranslucentBars
				&& ScreenComponents.getScreenRoot().isLoaded() && !DefaultLauncherWizard.sNeverRemind) {
			String name = DefaultLauncherWizard.getInstance().getLastChosen();
			Log.i("alice", "lastChoosen : " + name);
			if (AppCore.getContext().getPackageName().equals(name)) {
				//将默认的Launcher转换为GO
				DefaultLauncherWizard.getInstance().setAsDefault();
			}
		}
	}

	@Override
	protected void onPause() {
		// Set before super, as in onResume.
		paused = true;
		super.onPause();

		if (shellFrame != null) {
			shellFrame.onPause();
		}

	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();

		if (shellFrame != null) {
			shellFrame.onStop();
		}

		// The texture background starts loading on stop and is cancelled again in onStart.
		AppCore.getBackgroundView().loadTextureBackground();
	}

	@Override
	protected void onStart() {
		stopped = false;
		super.onStart();

		if (shellFrame != null) {
			shellFrame.onStart();
		}

		GoWidgetManager.getInstance().onLauncherStart();

		AppCore.getBackgroundView().cancelLoadTextureBackground();
	}

	@Override
	protected void onRestart() {
		Log.d("bob", "restart");
		if (RomUtils.isXiaomi()) {
			GuideManager.getInstance().check();
		}
		super.onRestart();
		if (EmmobManager.getInstance().isInitialized()) {
			if (shellFrame != null) {
				shellFrame.onRestart();
			}

			// The controller's delayed restart handling runs on the main thread 1000 ms later.
			GoLauncherThreadExecutorProxy.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					AppCore.getMainController().handleDelayedRestart();
				}
			}, 1000);
		} else {
			SplashActivity.start(this);
		}

	}

	@Override
	protected void onDestroy() {
		Log.i("Test", "onDestroy --- " + this);
		//        销毁GLThread内的联系人bitmap缓存
		GLContactsContainer.releaseCache();

		// Null when init was deferred or failed before the receiver was registered.
		if (installShortcutReceiver != null) {
			unregisterReceiver(installShortcutReceiver);
		}

		// Removes the surface and its siblings from their parent without a layout pass.
		if (contentView != null) {
			((ViewGroup) contentView.getParent()).removeAllViewsInLayout();
		}

		super.onDestroy();

		// Only the registered instance that initialized successfully tears down shared state; an
		// older instance replaced by a newer one skips this, because the newer one already
		// released the statics in doInit.
		if (AppCore.getLauncher() == this && !initFailed) {
			//destroy main controller
			if (mainController != null) {
				mainController.destroy();
			}

			if (shellFrame != null) {
				shellFrame.onDestroy();
			}

			destroyStaticResources();
			Log.i("Test", "onDestroy --- destroyStaticResources --- " + this);
		}
	}

	/**
	 * Releases process-wide caches and managers and detaches the screen manager, loader and folder
	 * manager listeners, so the next instance starts from empty static state.
	 */
	private void destroyStaticResources() {
		CommonManager.getInstance().release();

		CacheManager.getInstance().clear();
		
		AppDrawerViewCache.clear();
		
		FolderHelper.release();
		
		GoWidgetManager.getInstance().release();

		AppCore.release();
		ScreenComponents.getScreenManager().setListener((ScreenListener) null);
		ScreenComponents.getScreenLoader().setCallback((ScreenCallback) null);
		ScreenComponents.getFolderManager().setListener((FolderListener) null);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		// Only an actual orientation change reaches the surface, passed as true for portrait and
		// false otherwise.
		boolean orientationChanged = orientation != configuration.orientation;
		if (orientationChanged) {
			orientation = configuration.orientation;
			if (contentView != null) {
				contentView.onOrientationChanged(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
			}
		}

		// Bar settings are reapplied on every configuration change, with the same precedence as
		// initContentViews but without the view UI flags.
		if (WindowUtils.sTranslucentBars) {
			SystemBarUtils.setStatusBarTransparent(getWindow());
			SystemBarUtils.setNavigationBarTransparent(getWindow());
		} else if (WindowUtils.sImmersiveBars) {
			SystemBarUtils.setStatusBarImmersive(getWindow(), true);
			boolean isSupportImmerse = WindowUtils.hasNavigationBar();
			if (isSupportImmerse) {
				SystemBarUtils.setNavigationBarImmersive(getWindow(), true);
			}
		}

		if (shellFrame != null) {
			shellFrame.onConfigurationChanged(configuration);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Shell state is written after super so it lands in the same bundle.
		saveState(outState);
	}

	@Override
	public void reCreateSurfaceView() {
		// The old view is captured first because the base class replaces the surface; the new view
		// goes in at index 0 of the old parent so it stays beneath views added after it, such as
		// the container.
		GLContentView oldView = contentView;
		super.reCreateSurfaceView(false);
		contentView = getSurfaceView();
		shellFrame.setGLContentView(contentView);
		ViewGroup contentViewParent = (ViewGroup) oldView.getParent();
		contentViewParent.removeViewInLayout(oldView);
		contentViewParent.addView(contentView, 0,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onGetStatusBarStaticHeight(int statusBarHeight) {
		// Apply the full screen state once, when the status bar height is first known.
		if (!fullScreenApplied) {
			setFullScreen(fullScreen);
		}
		// Static flag, so later instances skip this and apply the state in doInit instead.
		fullScreenApplied = true;
	}

	@Override
	public void setFullScreen(final boolean fullScreen) {
		this.fullScreen = fullScreen;
		super.setFullScreen(fullScreen);
	}

	/**
	 * Applies full screen without updating the stored fullScreen field, then shifts the surface
	 * down by the status bar's static height.
	 */
	public void applyFullScreen(boolean fullScreen) {
		super.setFullScreen(fullScreen);
		contentView.setTranslateY(getStatusBarStaticHeight());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Gaining focus resets only the stored flag; the window itself is not changed here.
		if (hasFocus) {
			fullScreen = false;
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * True only between onResume and onPause with no onStop since.
	 */
	public boolean isForeground() {
		return !stopped && !paused;
	}

	// 按键事件先交给shellFrame处理，未处理时再交给Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (shellFrame != null) {
			if (shellFrame.onKeyDown(keyCode, event)) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (shellFrame != null) {
			if (shellFrame.onKeyUp(keyCode, event)) {
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (shellFrame != null) {
			if (shellFrame.onKeyLongPress(keyCode, event)) {
				return true;
			}
			return super.onKeyLongPress(keyCode, event);
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		if (shellFrame != null) {
			if (shellFrame.onKeyMultiple(keyCode, repeatCount, event)) {
				return true;
			}
			return super.onKeyMultiple(keyCode, repeatCount, event);
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	void startActivityOnRender(final Intent intent, final Rect sourceBounds,
			final StartActivityCallback listener) {
		// Does nothing when there is no surface. Input stays disabled until the launch, and
		// startActivityInternal turns it back on only if the launch fails.
		if (contentView != null) {
			contentView.setEventsEnabled(false);
			// On the main thread the launch waits for the next rendered frame; from another thread
			// it is first posted to the view and then waits for a frame.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				contentView.postOnFrameRendered(new Runnable() {
					@Override
					public void run() {
						startActivityInternal(intent, sourceBounds, listener);
					}
				});
			} else {
				contentView.post(new Runnable() {
					@Override
					public void run() {
						contentView.postOnFrameRendered(new Runnable() {
							@Override
							public void run() {
								startActivityInternal(intent, sourceBounds, listener);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Posts the launch to the main thread; the outcome reaches the listener there.
	 */
	void startActivityForResultAsync(final Intent intent, final int requestCode, final StartActivityForResultCallback listener) {
		GoLauncherThreadExecutorProxy.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				startActivityForResultInternal(intent, requestCode, listener);
			}
		});
	}

	private void startActivityForResultInternal(Intent intent, int requestCode, StartActivityForResultCallback listener) {
		// Stays true for the whole call, so onNewIntent ignores home intents that arise from this
		// launch.
		startingActivity = true;
		boolean result = false;
		// Without a listener, errors are always shown.
		boolean showError = listener != null ? listener.shouldShowError() : true;
		try {
			startActivityForResult(intent, requestCode);
			result = true;
		} catch (SecurityException e) {
			if (showError) {
				ToastUtils.show(2131230779, Toast.LENGTH_SHORT);
			}
		} catch (ActivityNotFoundException e) {
			if (showError) {
				ToastUtils.show(2131230779, Toast.LENGTH_SHORT);
			}
		}
		if (listener != null) {
			// Result 1 means startActivityForResult returned normally; 0 means it threw
			// SecurityException or ActivityNotFoundException. Other exceptions propagate to the
			// caller.
			listener.onResult(result ? 1 : 0, intent);
		}
		startingActivity = false;

	}

	private void startActivityInternal(final Intent intent, Rect sourceBounds, final StartActivityCallback listener) {
		boolean result = false;
		boolean showError = listener != null ? listener.shouldShowError() : true;
		startingActivity = true;
		// NEW_TASK is always added, and sourceBounds, when given, record where on screen the
		// launch came from.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (sourceBounds != null) {
			intent.setSourceBounds(sourceBounds);
		}
		try {
			startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {
			if (showError) {
				ToastUtils.show(2131230779, Toast.LENGTH_SHORT);
			}
		} catch (SecurityException e) {
			// isShow stays true unless the ACTION_CALL retry starts without throwing.
			boolean isShow = true;
			try {
				// CALL_PRIVILEGED被拒绝时改用ACTION_CALL重试
				if (intent.getAction() != null
						&& intent.getAction().equals("android.intent.action.CALL_PRIVILEGED")) {
					Intent e2 = new Intent(intent);
					e2.setAction(Intent.ACTION_CALL);
					startActivity(e2);
					isShow = false;
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			if (isShow && showError) {
				ToastUtils.show(2131230779, Toast.LENGTH_SHORT);
			}
		} catch (BadParcelableException e) {
			if (showError) {
				ToastUtils.show(2131230779, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Input comes back only on failure; after a successful start it stays disabled from
		// startActivityOnRender.
		if (!result && contentView != null) {
			contentView.setEventsEnabled(true);
		}

		if (null != listener) {
			final boolean finalResult = result;
			// The listener is called back through a main-thread post, with 1 for a successful
			// start and 0 otherwise.
			GoLauncherThreadExecutorProxy.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					listener.onResult(finalResult ? 1 : 0, intent);
				}
			});

		}
		startingActivity = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to AppCore's handler, and super is not called.
		AppCore.getActivityResultHandler().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
			int[] grantResults) {
		switch (requestCode) {
		// For request code 113 the first grant result decides whether contact search is enabled;
		// an empty result array counts as denied.
		case 113: {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				GLSearchMain.sContactsPermissionGranted = true;
			} else {
				Toast.makeText(this, 2131230875, Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touch events follow the same shell-first order as key events.
		if (shellFrame != null) {
			if (shellFrame.dispatchTouchEvent(event)) {
				return true;
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
