/*
 * Sets up process-wide services once, when the application process starts and before any activity
 * is created: global app state, crash reporting, screen and navigation bar metrics, the thread
 * executor proxy, the shared Universal Image Loader singleton and the chat manager. Extending
 * MultiDexApplication lets the app load classes from more than one dex file.
 */
package com.evrotia.golauncher.application;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StoragePaths;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.util.ImageDownloader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import org.acra.CrashReport;

public class GOLauncherApp extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// AppGlobals is initialised before its status bar helper is fetched and started below.
		AppGlobals.init(this);
		CrashReport crashReport = new CrashReport();
		crashReport.start(this);
		ScreenMetrics.init(this);
		AppGlobals.getStatusBarHelper().updateNavBarMetrics();
		GoLauncherThreadExecutorProxy.init();

		initImageLoader();

		ChatManager2.init(this);
	}

	/**
	 * Must run before any image is loaded through ImageLoader.getInstance(), because the library
	 * requires init first. It is protected so a subclass can supply another configuration.
	 */
	protected void initImageLoader() {
		// Every image is cached in memory and on disk and rotated per its EXIF data. A dark gray
		// colour is shown while loading, on failure and for empty URIs. RGB_565 drops alpha and
		// halves bitmap memory compared with ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageOnLoading(android.R.color.darker_gray)
				.showImageOnFail(android.R.color.darker_gray)
				.showImageForEmptyUri(android.R.color.darker_gray)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Create global configuration and initialize ImageLoader with this config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(StoragePaths.imageLoaderDir), getCacheDir()))
				.imageDownloader(new ImageDownloader(this))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
