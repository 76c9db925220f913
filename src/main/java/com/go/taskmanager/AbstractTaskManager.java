/*
 * Base class that sets up an ActivityManager, an intent map, an object list and the device's total
 * memory, all in the constructor. Total memory comes from ActivityManager.MemoryInfo.totalMem on
 * API 16 and above. If that is unavailable or 0, a MemInfoThread parses /proc/meminfo in the
 * background. getTotalMemory waits briefly for that value, and getAvailableMemory queries the
 * system on every call.
 */
package com.go.taskmanager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抽象的任务管理器<br>
 * 作用：提供基础的信息，如内存信息<br>
 * 具体任务的管理由子类实现
 * 
 */
public abstract class AbstractTaskManager implements MemoryInfoProvider {
	/**
	 * 记录是否已经初始化
	 */
	private boolean initialized = false;

	/** 系统提供的activitymanager的接口类 */
	private ActivityManager activityManager;

	/**
	 * 内存信息对象
	 */
	private ActivityManager.MemoryInfo memoryInfo = null;

	/** 总内存（KB），可能在访问时尚未计算完成，所以设为 volatile */
	private volatile long totalMemory = 0;

	/** Intent 映射表 */
	protected HashMap<String, Intent> intents = null;
	
	/** 对象列表 */
	protected LockFreeList<Object> objectList = null;
	
	/** 对象缓存列表 */
	protected ArrayList<Object> objectCache = new ArrayList<Object>();

	/** 自己的包名 */
	private String packageName = "com.example.launcher";

	

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 */
	public AbstractTaskManager(Context context) {
		// init runs in the constructor, before any subclass fields are initialised.
		init(context);
	}
	
	/**
	 * 初始化任务管理工具
	 * 
	 * @param context
	 *            上下文
	 */
	private void init(final Context context) {
		if (!initialized) {
			objectList = new LockFreeList<Object>();
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			memoryInfo = new ActivityManager.MemoryInfo();
			intents = new HashMap<String, Intent>();
			packageName = context.getPackageName();
			initTotalMemory();
			initialized = true;
		}
	}

	/**
	 * 获取总内存
	 * 
	 * @return 内存容量（KB)
	 */
	@Override
	public long getTotalMemory() {
		// Polls at most 4 times with 500 ms sleeps, so the call can block about 2 s and may still
		// return 0. When no background reader is running, it rereads /proc/meminfo on the caller's
		// thread first.
		int count = 0;
		while (totalMemory == 0 && count < 4) {
			if (memThread == null) {
				readTotalMemoryFromProc();
			}
			SystemClock.sleep(500);
			count++;
		}
		return totalMemory;
	}
	
	/**
	 * 获取可用内存
	 * 
	 * @return 内存容量（KB)
	 */
	@Override
	public long getAvailableMemory() {
		activityManager.getMemoryInfo(memoryInfo);
		// Shifting right by 10 converts bytes to KB, matching totalMem in initTotalMemory.
		return memoryInfo.availMem >> 10;
	}

	/**
	 * 初始化总内存
	 */
	@SuppressLint("NewApi")
	private void initTotalMemory() {

		// MemoryInfo.totalMem exists only from API 16. Any Throwable is swallowed, leaving
		// totalMemory at 0 so the /proc fallback below runs.
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				activityManager.getMemoryInfo(memoryInfo);
				totalMemory = memoryInfo.totalMem >> 10;
			} catch (Throwable e) {
			}
		}
		if (totalMemory == 0) {

			memThread = new MemInfoThread(this, "getmeminfo");
			memThread.start();
		}
	}

	/**
	 * Set by initTotalMemory and cleared by MemInfoThread when it finishes. getTotalMemory reads
	 * it to decide whether to read the file itself.
	 */
	Thread memThread;

	/**
	 * 从 /proc/meminfo 读取总内存
	 */
	final synchronized void readTotalMemoryFromProc() {
		// synchronized, so the background thread and getTotalMemory never parse the file at the
		// same time.
		BufferedReader reader = null;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			reader = new BufferedReader(fileReader, 4096);
			String line = reader.readLine();
			String[] memStr;
			if (line != null) {
				// The first line has the form "MemTotal:  2048000 kB". Splitting on runs of
				// whitespace puts the kB number at index 1.
				memStr = line.split("\\s+");
				if (memStr != null && memStr.length >= 1) {
					totalMemory = Long.parseLong(memStr[1]);
				}
			}
		} catch (NumberFormatException e) {
			Log.e("taskManager", "getTotalMemory error");
		} catch (FileNotFoundException e1) {
			Log.e("taskManager", "getTotalMemory error");
		} catch (IOException e2) {
			Log.e("taskManager", "getTotalMemory error");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
