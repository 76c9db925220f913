/*
 * Runs the launcher's home activity: it builds a GL surface and a ShellFrame of child views, binds
 * the shared WorkspaceLoader to the screen manager, and forwards lifecycle, key, touch and
 * configuration callbacks to the ShellFrame. Initialization runs once per instance through
 * initOnce, either from onCreate or, after the first-run guide, from onNewIntent. One instance at
 * a time is registered in AppGlobals. A new instance tears down the old one's static resources
 * before registering, and onDestroy releases them only while its own instance is still registered.
 * Activity launches go through helpers that toast on failure and report 1 or 0 to a callback.
 */
package com.evrotia.golauncher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.IconDrawableCache;
import com.evrotia.golauncher.common.controller.ControllerFactory;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.common.ui.gl.ShellContentView;
import com.evrotia.golauncher.config.LauncherConfigurer;
import com.evrotia.golauncher.diy.ShellFrame;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.folder.FolderRefreshListener;
import com.evrotia.golauncher.diy.folder.controller.FolderStateManager;
import com.evrotia.golauncher.diy.screen.ScreenDataListener;
import com.evrotia.golauncher.diy.screen.ScreenItemCallback;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.golauncher.exception.DatabaseCorruptException;
import com.evrotia.golauncher.guideDefaultLauncherForMi.DefaultLauncherGuide;
import com.evrotia.golauncher.notificationtool.NotiService;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.trigger.TriggerOnceStore;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.utils.PerfTimer;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.wizard.WizardManager;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.provider.AppConfigManager;
import com.evrotia.heart.ui.LoginNavigator;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.util.FloatWindowPermission;
import com.evrotia.socialscreen.ui.guide.GuideActivity;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

/**
 * 主界面（主activity）
 */

public class SupLauncher extends GLActivity {
	/**
	 * Shared loader taken from AppGlobals during initComponents; onDestroy stops it only in the
	 * registered instance.
	 */
	private WorkspaceLoader loader;
	private ShellFrame shellFrame;
	private FrameLayout overlayFrame;
	private InstallShortcutReceiver installShortcutReceiver;
	/**
	 * Both flags start true, so isActive reports false until onStart and onResume have run.
	 */
	private boolean stopped = true;
	private boolean paused = true;
	/**
	 * Set when initComponents throws; it makes onDestroy skip the loader, shell and static
	 * teardown.
	 */
	private boolean initFailed;
	/**
	 * True only while launchForResult or launchActivity is starting an activity; Home intents
	 * arriving then are not forwarded to the shell.
	 */
	private boolean launchingActivity;
	GLContentView contentView;
	/**
	 * Last orientation seen by onConfigurationChanged; it starts at 0, which is neither portrait
	 * nor landscape, so the first portrait or landscape configuration counts as a change.
	 */
	private int orientation;
	private boolean fullScreen;
	/**
	 * 状态栏高度确定应用完成的标志
	 */
	private static boolean statusBarHeightApplied = false;
	/**
	 * Guards initOnce; it is set before initComponents runs, so a failed init is not retried by a
	 * later onNewIntent.
	 */
	private boolean initStarted;
    private FrameLayout contentFrame;
    /**
     * Stays true until checkLoginDialog finds the first-run login dialog already handled; while it
     * is true, onPause queues no refresh, and needsLogin reports it.
     */
    boolean loginPending = true;
    /**
     * Either of these two flags makes the next onResume call resumeScreen once; onPause sets
     * pendingRefresh and showLoginDialog clears pendingLogin.
     */
    boolean pendingLogin = false;
    private boolean pendingRefresh = false;
    /**
     * Registered for action_logout in onCreate before the first-run branch, so it exists even when
     * init is deferred; onDestroy unregisters it.
     */
    private BroadcastReceiver logoutReceiver = new FinishOnReceiveReceiver(this);


	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true, false);
		registerReceiver(logoutReceiver, new IntentFilter("action_logout"));
		// On first run only the guide starts. onNewIntent later calls initOnce(null), so deferred
		// initialization gets no saved state.
		// Before onStart opens the database (GoWidgetManager), which would hide the first run.
		VersionTracker.init();
		if (GuidePrefs.isFirstRun(getApplicationContext())) {
			GuideActivity.start(this);
		} else {
			initOnce(savedInstanceState);
		}
	}

	private void initOnce(Bundle savedInstanceState) {
		// Runs initComponents at most once per instance, whatever mix of onCreate and onNewIntent
		// calls arrives.
		if (!initStarted) {
			initStarted = true;
			try {
				initComponents(savedInstanceState);
			} catch (Throwable e) {
				// Any Throwable aborts startup: this instance and any other registered launcher
				// finish, and handleInitError receives 1 for a corrupt database, otherwise 0.
				e.printStackTrace();
				initFailed = true;
				SupLauncher launcher = AppGlobals.getLauncher();
				if (launcher != null && launcher != this) {
					launcher.finish();
				}
				finish();
				ArrayUtils.handleInitError(e instanceof DatabaseCorruptException ? 1 : 0);
			}
		}
	}

	private void initComponents(Bundle savedInstanceState) {
		// This teardown must come before AppGlobals.setLauncher(this): the old instance's later
		// onDestroy then sees it is no longer registered and returns before touching the shared
		// resources this instance now owns.
		SupLauncher launcher = AppGlobals.getLauncher();
		if (launcher != null && launcher != this) {
			//已有其他实例时，先释放静态资源并结束旧实例
			// The old workspace gives its icons back to the icon pool before the pool is released, as
			// onDestroy does.
			ScreenProvider.getScreenManager().onDestroy();
			destroyStaticResources();
			Log.i("Test", "onCreate --- destroyStaticResources --- " + this);
			launcher.finish();
		}
		recordFirstLaunchTime();
		// From here AppGlobals.getLauncher() returns this instance, the check onDestroy uses to
		// decide whether to tear down shared state.
		AppGlobals.setLauncher(this);
		LauncherConfig.initWindow(getWindow());
		VersionTracker.init();
		AppGlobals.initDatabase();
		fullScreen = false;
		// The static flag survives across instances. If an earlier instance already received the
		// status bar height, the recorded mode is applied now, because onGetStatusBarStaticHeight
		// applies it only the first time.
		if (statusBarHeightApplied) {
			setFullScreen(fullScreen);
		}

		//注册广播，安装快捷方式
		installShortcutReceiver = new InstallShortcutReceiver();
		IntentFilter filter = new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT");
		// Unregistered in onDestroy; the field stays null when init is deferred or fails earlier,
		// which the null check there covers.
		registerReceiver(installShortcutReceiver, filter);

		IconDrawableCache.initInstance(getApplicationContext());
		//创建GL相关view
		PerfTimer.start("initGLComponents");
		// Creates contentView and shellFrame; every shellFrame call below depends on this having
		// run first.
		initGLViews();
		Log.i("Test", "initGLComponents: " + PerfTimer.end("initGLComponents"));
		initDefaultStatusBarHeight(AppGlobals.getStatusBarHelper().getStatusBarHeight());
		PerfTimer.start("setTransparentStatusbarSupport");
		AppGlobals.getStatusBarHelper().applySystemUiVisibility(getWindow(),
				SettingManager.getInstance().isAnimationEnabled());
		Log.i("Test", "setTransparentStatusbarSupport: "
				+ PerfTimer.end("setTransparentStatusbarSupport"));
		//开启硬件加速
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		shellFrame.onUserLeave();
		//恢复Shell
		PerfTimer.start("restoreState");
		restoreShellState(savedInstanceState);
		Log.i("Test", "restoreState: " + PerfTimer.end("restoreState"));

		//将Model与View绑定，加载数据显示到View
		loader = AppGlobals.getWorkspaceLoader();
		// Registering the loader as a screen callback before startLoading lets the screen
		// callbacks that set its readiness flags reach it.
		loader.bindScreen(ScreenProvider.getScreenManager());
		loader.startLoading();

		startService(new Intent(this, NotiService.class));
		Log.i("Test", "onCreate: " + PerfTimer.end("onCreate"));
        LauncherConfigurer.apply(this, SettingManager.getInstance().getGridType());
		requestAccountInfo();
		AppConfigManager.checkVersionUpgrade();
		refreshScreenIfNeeded();
	}

	private void recordFirstLaunchTime() {
		// Refreshed on every initialization, whereas the stored first-start time below is written
		// only once.
		AppGlobals.startTimestamp = System.currentTimeMillis();
		// A stored value of 0 means no first-start time was saved yet, so this block runs on the
		// first initialized launch only; the visitor login time is recorded then only if no
		// account is logged in.
		if (GuidePrefs.getLauncherFirstStartTime(AppGlobals.getContext()) == 0) {
			GuidePrefs.setLauncherFirstStartTime(AppGlobals.getContext(),
					AppGlobals.startTimestamp);
			long timestamp = AppGlobals.startTimestamp;
			if (!AccountManager.getInstance().isLoggedIn()) {
				GuidePrefs.setVisitorLoginTime(AppGlobals.getContext(), timestamp);
			}
		}
	}

	private void requestAccountInfo() {
		// Approved users are fetched only for a logged-in account; otherwise nothing is requested.
		if (AccountManager.getInstance().isLoggedIn()) {
			new WallpaperManager2().fetchApprovedUsers(new NoOpHttpListener(this));
		}
	}

	private void refreshScreenIfNeeded() {
		boolean first = GuidePrefs.isLoginDialogDismissed(getApplicationContext());
		boolean guide = GuidePrefs.isGuideToSquare(AppGlobals.getContext());
		// The screen is resumed here only when the login dialog has been dismissed and the square
		// guide was not followed.
		if (first && !guide) {
			resumeScreen();
		}
	}

	private void restoreShellState(Bundle savedInstanceState) {
		if (shellFrame != null) {
			shellFrame.onCreate(savedInstanceState);
		}
	}

	/**
	 * Counterpart of restoreShellState: what is saved here reaches shellFrame.onCreate when a
	 * recreated activity runs initComponents.
	 */
	private void saveShellState(Bundle savedInstanceState) {
		if (shellFrame != null) {
			shellFrame.onSaveState(savedInstanceState);
		}
	}

	private void initGLViews() {
		//GLSurfaceView,作为主界面的容器，用于放置所有子view
		//以gl的方式渲染界面
		GLCanvas.setDefaultFov(60f);
		Timer.setAutoUpdate(hashCode(), false);
		GLContentView.sEnableAutoCleanUp = true;
		GLContentView.resetFrameTimeStamp();
		GLContentView.createStaticView(this);
		contentView = new ShellContentView(getApplicationContext(), true);
		overlayFrame = new FrameLayout(getApplicationContext());
		contentView.setOverlayedViewGroup(overlayFrame);
		setSurfaceView(contentView, true);
		//包含界面所有gl类型的子view
        shellFrame = new ShellFrame(getApplicationContext(), contentView);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The inflated activity_main goes on top of the surface set just above; its
		// shell_frame_container is handed to shellFrame as its screen layout.
		addContentView(inflater.inflate(R.layout.activity_main, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		contentFrame = (FrameLayout) findViewById(R.id.shell_frame_container);
		shellFrame.setScreenLayout(contentFrame);
		// Systems with color bar support get transparent status and navigation bars; otherwise
		// translucent-capable ones get translucent bars plus layout flags so content extends
		// beneath them; with neither, the bars are left alone.
		if (LauncherConfig.colorBarsSupported) {
			StatusBarHelper.setStatusBarColorTransparent(getWindow());
			StatusBarHelper.setNavBarColorTransparent(getWindow());
		} else if (LauncherConfig.translucentBarsSupported) {
			StatusBarHelper.setStatusBarTranslucent(getWindow(), true);
			int systemUiVisibility = 0;
			// View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION (below)
			// were both added in API 16, hence the guard.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
			if (LauncherConfig.hasNavigationBar()) {
				StatusBarHelper.setNavTranslucent(getWindow(), true);
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				}
			}
			// The GL view and the overlay get the same flags so both lay out the same way under
			// the bars.
			contentView.setSystemUiVisibility(systemUiVisibility);
			overlayFrame.setSystemUiVisibility(systemUiVisibility);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs the deferred initialization after the first-run guide; it does nothing when init
		// already started.
		initOnce(null);
		// The GO_HOME_ACTION extra asks for a reset. After logout the home screen is reset and
		// account info is requested again, which fetches only if an account is still logged in;
		// after a password reset, login opens.
		if (initStarted && shellFrame != null) {
            if (TextUtils.equals(intent.getStringExtra("GO_HOME_ACTION"),
                    "com.evrotia.sup.action_logout")) {
                resetHomeScreen();
                requestAccountInfo();
            } else if (TextUtils.equals(intent.getStringExtra("GO_HOME_ACTION"),
                    "com.evrotia.sup.action_reset_password")) {
                resetHomeScreen();
                LoginNavigator.startLogin(this);
            }
		}
		// A Home press arrives as ACTION_MAIN with CATEGORY_HOME; getCategories returns null for
		// an intent without categories, hence the null check.
		if (Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.getCategories() != null
				&& intent.getCategories().contains(Intent.CATEGORY_HOME)) {
			//按Home的处理
			if (!launchingActivity) {
				sendBroadcast(new Intent("action_home"));
				if (shellFrame != null) {
					shellFrame.onNewIntent(intent);
				}
			}
		}
		// The wizard float window appears at most once overall. It is skipped on a first run or on
		// the first run of a new version, and it waits until the loader has all data and both
		// views ready. It also needs this app not to be the default launcher.
		if (!VersionTracker.isFirstRun() && !VersionTracker.isNewVersionFirstRun()
				&& !TriggerOnceStore.isTriggerOnce() && AppGlobals.getWorkspaceLoader().isReadyToBind()
				&& !PackageUtils.isDefaultLauncher(getApplicationContext())) {
            //怎么确保这个对话框属于这个SupLauncher？
            WizardManager.getInstance().showWizardFloatWindow();
            TriggerOnceStore.setTriggerOnce(true);
		}
	}

	private void resetHomeScreen() {
		// Each reset sets page 1 and refreshes the wallpaper; the app drawer workspace is reset
		// only for a logged-in account.
		GLScreen screen = (GLScreen) shellFrame.findView(R.id.diy_screen);
		screen.setWorkspaceCurrentPage(1);
		WallpaperView wallpaperBackgroundView = (WallpaperView) shellFrame.findView(R.id.wallpaper_view);
		wallpaperBackgroundView.refresh();
		if (AccountManager.getInstance().isLoggedIn()) {
			GLAppDrawer appDrawer = (GLAppDrawer) shellFrame.findView(R.id.diy_appdrawer);
			appDrawer.resetWorkspace();
		}
	}

	@Override
	protected void onResume() {
		// Both flags are cleared before super.onResume, so isActive already reports true during
		// the base class and shell resume callbacks.
		paused = false;
		stopped = false;
		super.onResume();
		if (shellFrame != null) {
			shellFrame.onResume();
		}
		// The one-time wizard check needs color bar support, a showing workspace and a wizard not
		// yet shown, and the last chosen home package must be this app.
		if (LauncherConfig.colorBarsSupported && shellFrame != null
				&& ScreenProvider.getScreenManager().isWorkspaceShowing()) {
			if (!WizardManager.wizardShown) {
				String lastChoosen = WizardManager.getInstance().getLastChosenHomePackage();
				Log.i("xiaojun", "lastChoosen : " + lastChoosen);
				if (AppGlobals.getContext().getPackageName().equals(lastChoosen)) {
					WizardManager.getInstance().showOnceIfNeeded();
				}
			}
		}
        // Both flags are cleared before resumeScreen, so a single pause or login leads to exactly
        // one resume call.
        if (pendingLogin || pendingRefresh) {
            pendingLogin = false;
            pendingRefresh = false;
            resumeScreen();
        }
	}

    private void checkLoginDialog() {
        // The first call after the login dialog's first run shows the dialog and records it as
        // done, leaving loginPending true. Any later call sets it false, so pauses start queuing
        // refreshes.
        if (!GuidePrefs.isLoginDialogFirstRun(getApplicationContext())) {
            loginPending = false;
            return;
        }
        loginPending = true;
        showLoginDialog();
        GuidePrefs.setLoginDialogFirstRunDone(getApplicationContext());
    }

    public void showLoginDialog() {
        // Clearing pendingLogin keeps the next onResume from calling resumeScreen on its account.
        pendingLogin = false;
        CustomDialogFragment dialog = CustomDialogFragment.newInstance()
                .setIcon(R.drawable.account_lock)
                .setMessage(R.string.maisutips1)
                .setTitle(R.string.magicstudio)
                .setOkButton(R.string.login_sign_up, new HeartUiClickListener(this))
                .setCancelButton(R.string.continue_owner, new NoOpClickListener(this));
        dialog.setOnDismissListener(new GuideFinishListener(this));
        dialog.show(getFragmentManager(), "LoginDialog");
    }

    /**
     * 显示功能解锁对话框
     */
    public void showUnlockDialog() {
        CustomDialogFragment dialog = CustomDialogFragment.newInstance()
                .setIcon(R.drawable.account_unlock)
                .setMessage(R.string.maisutips2)
                .setTitle(R.string.magicstudio_magic_photo)
                .setOkButton(R.string.login_sign_up, new DialogClickListener(this))
                .setCancelButton(R.string.continue_owner, new PlaceholderClickListener(this));
        dialog.show(getFragmentManager(), "UnlockFunctionDialog");
    }


	@Override
	protected void onPause() {
		paused = true;
		// While loginPending is true, no refresh is queued for the next resume.
		if (!loginPending) {
			pendingRefresh = true;
		}
		// pauseScreen runs before super.onPause, while onResume calls resumeScreen after
		// super.onResume.
		pauseScreen();
		super.onPause();
		if (shellFrame != null) {
			shellFrame.onPause();
		}
	}

	private void pauseScreen() {
		if (shellFrame != null) {
			GLScreen screen = (GLScreen) shellFrame.findView(R.id.diy_screen);
			if (screen != null) {
				// Counterpart of onFolderOpenStart in resumeScreen.
				screen.onFolderOpenEnd();
			}
		}
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
		if (shellFrame != null) {
			shellFrame.onStop();
		}
		// The texture background load started here is cancelled again in onStart.
		AppGlobals.getImageManager().loadTextureBackground();
	}

	@Override
	protected void onStart() {
		stopped = false;
		super.onStart();
		if (shellFrame != null) {
			shellFrame.onStart();
		}
		GoWidgetManager.getInstance().startHostListening();
		AppGlobals.getImageManager().cancelLoadTextureBackground();
	}

	@Override
	protected void onRestart() {
		Log.d("xjf", "restart");
        // On MIUI a pending default-launcher guide is shown before the base restart runs.
        if (FloatWindowPermission.isMiui()) {
			DefaultLauncherGuide.getInstance().showPending();
		}
		super.onRestart();
		if (shellFrame != null) {
			shellFrame.onRestart();
		}
        // The social guide check runs on the main thread 1000 ms after restart.
        GoLauncherThreadExecutorProxy.runOnMainThread(new SocialGuideCheckTask(this), 1000);
	}

	/**
	 * Does nothing until shellFrame and the screen view exist; it refreshes the guide before
	 * calling onFolderOpenStart.
	 */
	final void resumeScreen() {
		if (shellFrame != null) {
			GLScreen screen = (GLScreen) shellFrame.findView(R.id.diy_screen);
			if (screen != null) {
				screen.refreshGuide();
				screen.onFolderOpenStart();
			}
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("Test", "onDestroy --- " + this);
		// installShortcutReceiver is null when init was deferred or failed before registering it,
		// while logoutReceiver is set by its field initializer.
		if (installShortcutReceiver != null) {
			unregisterReceiver(installShortcutReceiver);
		}
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		// The GL view's parent is emptied in layout before super.onDestroy runs.
		if (contentView != null) {
			ViewGroup vg = (ViewGroup) contentView.getParent();
			vg.removeAllViewsInLayout();
		}
		super.onDestroy();
		// A replaced instance, or one whose init failed, stops here, because the loader, shell and
		// static resources belong to the registered instance. Example: instance B finishes A in
		// initComponents and registers itself, so A's later onDestroy returns at this point.
		if (AppGlobals.getLauncher() != this || initFailed) {
			return;
		}
		if (loader != null) {
			loader.stopLoading();
		}
		if (shellFrame != null) {
			shellFrame.onDestroy();
		}
		destroyStaticResources();
		Log.i("Test", "onDestroy --- destroyStaticResources --- " + this);
	}

	private void destroyStaticResources() {
		// The cached grids give their icons back to the icon pool before the pool is released.
		ControllerFactory.getInstance().release();
		AppIconPool.getInstance().release();
		AppDrawerState.destroyInstance();
		FolderStateManager.clearState();
		GoWidgetManager.getInstance().destroyAllWidgets();
		AppGlobals.clearReferences();
		// The casts select the setter overload for a null argument, detaching each provider's
		// listener.
		ScreenProvider.getIconData().setDataListener((ScreenDataListener) null);
		ScreenProvider.getFolderData().setItemCallback((ScreenItemCallback) null);
		ScreenProvider.getFolderManager().setRefreshListener((FolderRefreshListener) null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a real orientation change reaches the content view, which is told whether the new
		// orientation is portrait.
		boolean orientationChanged = orientation != newConfig.orientation;
		if (orientationChanged) {
			orientation = newConfig.orientation;
			if (contentView != null) {
				contentView.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
			}
		}
		// Bar styling is reapplied on every configuration change, as in initGLViews but without
		// the system UI layout flags.
		if (LauncherConfig.colorBarsSupported) {
			StatusBarHelper.setStatusBarColorTransparent(getWindow());
			StatusBarHelper.setNavBarColorTransparent(getWindow());
		} else if (LauncherConfig.translucentBarsSupported) {
			StatusBarHelper.setStatusBarTranslucent(getWindow(), true);
			if (LauncherConfig.hasNavigationBar()) {
				StatusBarHelper.setNavTranslucent(getWindow(), true);
			}
		}
		if (shellFrame != null) {
			shellFrame.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		saveShellState(savedInstanceState);
	}

	@Override
	public void reCreateSurfaceView() {
		GLContentView oldView = contentView;
		// The new surface replaces the old one at index 0 of the same parent, so it stays behind
		// the other children; shellFrame is pointed at the new view before the swap.
		super.reCreateSurfaceView(false);
		contentView = getSurfaceView();
		shellFrame.setContentView(contentView);
		ViewGroup vg = (ViewGroup) oldView.getParent();
		vg.removeViewInLayout(oldView);
		vg.addView(contentView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 状态栏高度确定后，首次应用全屏设置
	 */
	@Override
	protected void onGetStatusBarStaticHeight(int height) {
		// The static flag limits this to the first height reported in the process; later instances
		// apply the recorded mode from initComponents instead.
		if (!statusBarHeightApplied) {
			setFullScreen(fullScreen);
		}
		statusBarHeightApplied = true;
	}

	/**
	 * 记录并设置全屏状态
	 */
	@Override
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		super.setFullScreen(fullScreen);
	}

	/**
	 * 设置全屏，并按状态栏高度平移内容
	 */
	public void applyFullScreen(boolean fullScreen) {
		// Calls the base method directly, so the recorded fullScreen flag stays unchanged; the
		// content view is then shifted down by the status bar height whatever the argument.
		super.setFullScreen(fullScreen);
		contentView.setTranslateY(getStatusBarStaticHeight());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus resets only the recorded flag; the window's own mode is not changed here.
		if (hasFocus) {
			fullScreen = false;
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isActive() {
		// True only while the activity is both started and resumed.
		return !stopped && !paused;
	}

	/**
	 * 对应系统按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The shell gets each key event first, here and in the three key methods below; the base
		// handler runs only when the shell does not consume the event.
		if (shellFrame != null) {
			return shellFrame.dispatchKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 对应系统按键事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (shellFrame != null) {
			return shellFrame.dispatchKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 对应系统按键事件
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (shellFrame != null) {
			return shellFrame.dispatchKeyLongPress(keyCode, event) || super
					.onKeyLongPress(keyCode, event);
		}
		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * 对应系统按键事件
	 */
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		if (shellFrame != null) {
			return shellFrame
					.dispatchKeyMultiple(keyCode, repeatCount, event) || super
					.onKeyMultiple(keyCode, repeatCount, event);
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	void startActivityWithBounds(Intent intent, Rect r, ActivityCallback callback) {
		// Input is switched off before launching, and launchActivity turns it back on only if the
		// start fails. With contentView null, nothing is launched and the callback is not run.
		if (contentView != null) {
			contentView.setEventsEnabled(false);
			// On the main thread the launch waits for the next rendered frame; from other threads
			// it is posted to the view's queue as a RenderedLaunchTask.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Runnable action = new LaunchIntentWithBoundsRunnable(this, intent, r, callback);
				contentView.postOnFrameRendered(action);
			} else {
				contentView.post(new RenderedLaunchTask(this, intent, r, callback));
			}
		}
	}

	void startActivityForResultOnMain(Intent intent, int requestCode, ActivityResultListener callback) {
		Runnable launch = new LaunchIntentRunnable(this, intent, requestCode, callback);
		GoLauncherThreadExecutorProxy.runOnMainThread(launch);
	}

	void launchForResult(Intent intent, int requestCode, ActivityResultListener callback) {
		boolean canHandleResult = true;
		launchingActivity = true;
		boolean started = true;
		// Only a callback can turn off the failure toast. It receives 1 if startActivityForResult
		// did not throw, else 0, and the call is synchronous here.
		if (callback != null) {
			canHandleResult = callback.canHandleResult();
		}
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			if (canHandleResult) {
				ToastUtils.showToast(R.string.activity_not_found, Toast.LENGTH_SHORT);
			}
			started = false;
		} catch (SecurityException e) {
			if (canHandleResult) {
				ToastUtils.showToast(R.string.activity_not_found, Toast.LENGTH_SHORT);
			}
			started = false;
		}
		if (callback != null) {
			callback.onResult(started ? 1 : 0, intent);
		}
		launchingActivity = false;
	}

	void launchActivity(Intent intent, Rect r, ActivityCallback callback) {
		boolean canHandleResult = true;
		if (callback != null) {
			canHandleResult = callback.canHandleResult();
		}
		launchingActivity = true;
		boolean started = true;
		// The caller's intent object itself gains NEW_TASK, and r, when given, becomes its source
		// bounds.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (r != null) {
			intent.setSourceBounds(r);
		}
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (canHandleResult) {
				ToastUtils.showToast(R.string.activity_not_found, Toast.LENGTH_SHORT);
			}
			started = false;
		} catch (SecurityException e) {
			boolean needHint = true;
			try {
				String action = intent.getAction();
				// A SecurityException on CALL_PRIVILEGED is retried as ACTION_CALL. If the retry
				// succeeds no toast appears, started is true and the callback receives 1.
				if (action != null && action.equals("android.intent.action.CALL_PRIVILEGED")) {
					Intent privilegedIntent = new Intent(intent);
					privilegedIntent.setAction(Intent.ACTION_CALL);
					startActivity(privilegedIntent);
					needHint = false;
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			if (needHint && canHandleResult) {
				ToastUtils.showToast(R.string.activity_not_found, Toast.LENGTH_SHORT);
			}
			started = !needHint;
		} catch (BadParcelableException e) {
			if (canHandleResult) {
				ToastUtils.showToast(R.string.activity_not_found, Toast.LENGTH_SHORT);
			}
			started = false;
		} catch (Exception e) {
			e.printStackTrace();
			started = false;
		}
		// Re-enables input that startActivityWithBounds disabled, when nothing was started.
		if (!started && contentView != null) {
			contentView.setEventsEnabled(true);
		}
		if (callback != null) {
			// Unlike in launchForResult, the callback here is posted to the main thread, with 1
			// for started and 0 otherwise.
			Runnable action = new ResultCallbackRunnable(this, callback, started ? 1 : 0, intent);
			GoLauncherThreadExecutorProxy.runOnMainThread(action);
		}
		launchingActivity = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 8 leads to the login dialog check; every other result goes to the app
		// invoker.
		if (requestCode == 8) {
			checkLoginDialog();
		} else {
			AppGlobals.getAppInvoker().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {

		switch (requestCode) {
			// Code 113 is the contacts permission for search; only the first grant result is
			// checked, and an empty array counts as denied.
			case 113:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 已授权读取联系人
					GLSearchMain.contactsPermissionGranted = true;
				} else {
					// 未授权，提示用户
					Toast.makeText(this, R.string.permission_denied_contacts_search, Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches go to the shell first, in the same way as key events.
		if (shellFrame != null) {
			return shellFrame.onTouch(ev) || super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

    public boolean needsLogin() {
        return loginPending;
    }

    /** The square guide was followed: a tap on it turned to the square. */
    public boolean isGuideShown() {
        return GuidePrefs.isGuideToSquare(this);
    }

}
