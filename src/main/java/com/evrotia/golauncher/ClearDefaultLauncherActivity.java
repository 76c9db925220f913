/*
 * An activity that finishes as soon as it is created, showing nothing.
 */
package com.evrotia.golauncher;

import android.app.Activity;
import android.os.Bundle;

/**
 * 带HOME过滤器、平时禁用的空Activity。临时启用它会使系统清除已选的默认桌面。
 */
public class ClearDefaultLauncherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
