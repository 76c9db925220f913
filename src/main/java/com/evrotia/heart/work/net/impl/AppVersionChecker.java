/*
 * Sends a version check through one shared checker: getInstance stores the caller's Context on the
 * holder's instance, and checkAppVersion posts a JSON body to the "204" path with a handler built
 * by VersionCheckCallbackFactory.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;

import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;

import java.util.Map;
import java.util.TreeMap;

public class AppVersionChecker extends ApiClient {

	/**
	 * Each call overwrites the shared instance's context, so the most recent caller's Context is
	 * the one used afterwards.
	 */
	public static AppVersionChecker getInstance(Context context) {
		AppVersionCheckerHolder.instance.context = context;
		return AppVersionCheckerHolder.instance;
	}


	public com.loopj.android.http.RequestHandle checkAppVersion(String versionName, String channel, NetListener listener) {
		// TreeMap keeps the parameter keys sorted before they are turned into JSON.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("uid", versionName);
		return sendRequestWithPath(
				toJsonParams(map), buildUrl("204"),
	            new VersionCheckCallbackFactory(this, listener).createCallback());
	}

}
