/*
 * A single-method interface for anything that can supply its AppInfo.
 */
package com.evrotia.golauncher.app.info;

/**
 * 对应一个应用的条目
 */
public interface AppInfoProvider {
	AppInfo getAppInfo();
}
