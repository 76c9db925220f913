package com.evrotia.golauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.socialscreen.ui.guide.GuideActivity;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * The start under Robolectric, as Android would do it: the Application (GOLauncherApp, made by
 * Robolectric from the manifest), a few apps with launcher activities installed, the backend
 * stand-in on 127.0.0.1, then the HOME intent resolved and delivered to SupLauncher. Prints the GL
 * view tree once loading has ended. Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	public static final String[][] APPS = { { "com.example.mail", "Mail" }, { "com.example.maps", "Maps" },
			{ "com.example.camera", "Camera" }, { "com.example.music", "Music" } };

	@Test
	public void start() throws Exception {
		// The server's command messages reach users over the IM stand-in, as CmdDispatcher reads them.
		BackendServer server = HeartTestSupport.serveWithPush();
		try {
			installApps();
			SupLauncher launcher = startHome();
			System.out.println(describe(launcher));
		} finally {
			server.stop();
		}
	}

	public static void installApps() {
		for (String[] app : APPS) {
			install(app[0], app[1]);
		}
	}

	/** An app with one launcher activity, as the package manager would list it. */
	public static void install(String pkg, String label) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = pkg;
		ai.nonLocalizedLabel = label;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Main";
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = ai;
		activity.exported = true;
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = ai;
		shadowOf(pm).installPackage(pi);
		// Registered as its own component with a MAIN/LAUNCHER filter, so lookups by component
		// (icons) and by package (package events) find it as well.
		shadowOf(pm).addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
	}

	/** The last launcher started: a test sends it HOME again, or pauses and resumes it as another app comes and goes. */
	public static ActivityController<? extends SupLauncher> home;

	/** Resolves HOME to the launcher, starts it, and (on a first run) passes the guide with its button. */
	public static SupLauncher startHome() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
		Class<? extends SupLauncher> cls = Class.forName(ri.activityInfo.name).asSubclass(SupLauncher.class);
		ActivityController<? extends SupLauncher> controller = Robolectric.buildActivity(cls, home).setup();
		StartProgram.home = controller;
		ShadowActivity shadow = shadowOf(controller.get());
		ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
		if (guide != null && guide.intent.getComponent() != null
				&& GuideActivity.class.getName().equals(guide.intent.getComponent().getClassName())) {
			GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide.intent).setup().get();
			// The button is on the last page: the user swipes there first, then taps it.
			com.evrotia.socialscreen.ui.GuideActivityTest.swipeOn(activity, 4);
			HeartTestSupport.tap(activity, com.evrotia.heart.ViewIds.btn_sp_commit);
			// The guide returns home (singleTask: a new intent), then its result comes back.
			Intent back = shadowOf(activity).getNextStartedActivity();
			controller.newIntent(back);
			shadow.receiveResult(guide.intent, Activity.RESULT_OK, null);
		}
		// The shown home screen has the window's focus, as on a device: a grid's tap asks for it.
		controller.windowFocusChanged(true);
		idleUntilLoaded();
		return controller.get();
	}

	/** Runs the main looper while the loader's background thread works. */
	public static void idleUntilLoaded() {
		// Wall-clock deadline: Robolectric's SystemClock stands still while the loader thread works.
		long end = System.currentTimeMillis() + 30000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (!AppGlobals.getWorkspaceLoader().isReadyToBind() && System.currentTimeMillis() < end);
		// Binding goes on through the loader's threads after that: give them real time too.
		end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A new process: the launcher's static state is gone, the files stay. */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(VersionTracker.class, "initialized", false);
		ReflectionHelpers.setStaticField(SettingManager.class, "instance", null);
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(DatabaseManager.class, "instances").clear();
		ReflectionHelpers.setStaticField(ScreenProvider.class, "dataManager", null);
		ReflectionHelpers.setStaticField(ScreenProvider.class, "screenManager", null);
		// the drawer's state and grids, the icon pool and the folder states of the old process
		ReflectionHelpers.setStaticField(com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState.class, "sInstance", null);
		ReflectionHelpers.setStaticField(com.evrotia.golauncher.common.controller.ControllerFactory.class, "sInstance", null);
		ReflectionHelpers.setStaticField(com.evrotia.golauncher.common.AppIconPool.class, "instance", null);
		ReflectionHelpers.setStaticField(com.evrotia.golauncher.diy.folder.controller.FolderStateManager.class, "instance", null);
		// the weather widget's city and weather, read again from its files
		ReflectionHelpers.setStaticField(com.evrotia.ggheart.innerwidgets.goweatherwidget.WeatherSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(com.evrotia.ggheart.innerwidgets.goweatherwidget.WeatherDataManager.class, "instance", null);
		WallpaperManager2.wallpapers.clear();
		AppGlobals.clearReferences();
		AppGlobals.init(RuntimeEnvironment.getApplication());
	}

	public static String describe(SupLauncher launcher) {
		StringBuilder out = new StringBuilder("Home screen of ").append(launcher.getClass().getSimpleName()).append('\n');
		print(AppGlobals.getDiyHost().getMainContainer(), 0, out);
		return out.toString();
	}

	static void print(GLView view, int depth, StringBuilder out) {
		if (view == null || !view.isVisible()) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(view.getClass().getSimpleName());
		if (view instanceof GLIconView) {
			out.append(" \"").append(((GLIconView<?>) view).getTitle()).append('"');
		} else if (view instanceof GLTextView) {
			out.append(" \"").append(((GLTextView) view).getText()).append('"');
		}
		out.append('\n');
		if (view instanceof GLViewGroup && !(view instanceof GLIconView)) {
			GLViewGroup group = (GLViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), depth + 1, out);
			}
		}
	}
}
