/*
 * Mutable holder for one table row read by AppDatabase.loadAppRecords; rowId stays -1 until it is
 * set from "_id".
 */
package com.evrotia.golauncher.app.db;

import android.content.ComponentName;

import org.json.JSONObject;

public class AppRecord {

	public ComponentName componentName;
	public long rowId = -1L;
	public boolean newFlag;
	public boolean hidden;
	public boolean keepAlive;
	public int specialType;
	public long lastInvokeTime;
	public int invokeCount;
	public int versionCode;
	public boolean enabled;
	public String folderClassificationId;
	public JSONObject extra;

}
