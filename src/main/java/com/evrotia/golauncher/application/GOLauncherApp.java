package com.evrotia.golauncher.application;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.evrotia.golauncher.LauncherHolder;
import com.evrotia.golauncher.StoragePaths;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.util.ImageDownloader;
import com.nostra13.universalimageloader.a.a.a.b;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.g;
import com.nostra13.universalimageloader.core.h;
import com.nostra13.universalimageloader.core.j;

import java.io.File;

import org.acra.CrashReport;

/**
 * Application entry point: sets up shared launcher services, crash reporting, the image loader and
 * chat at process start.
 */
public class GOLauncherApp extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// LauncherHolder is initialised before its task scheduler is fetched and started below.
		LauncherHolder.init(this);
		CrashReport crashReport = new CrashReport();
		crashReport.start(this);
		ScreenMetrics.init(this);
		LauncherHolder.getTaskScheduler().start();
		GoLauncherThreadExecutorProxy.init();

		initImageLoader();

		ChatManager2.init(this);
	}

	/**
	 * Protected so a subclass can replace the image setup. onCreate calls it after the thread
	 * executor is initialised and before ChatManager2.
	 */
	protected void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so cached bitmaps take half
		// the memory and have no alpha.
		d_2 options = new f()
				.b(true)
				.c(true)
				.d(true)
				.a(android.R.color.darker_gray)
				.c(android.R.color.darker_gray)
				.b(android.R.color.darker_gray)
				.a(Bitmap.Config.RGB_565).a();
		// Create global configuration and initialize ImageLoader with this config
		h config = new j(this)
				.a(new b(new File(StoragePaths.imageLoaderDir), getCacheDir()))
				.a(new ImageDownloader(this))
				.a(options).a();
		g.a().a(config);
	}
}
