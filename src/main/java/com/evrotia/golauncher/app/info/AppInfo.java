/*
 * Describes one launchable app entry, adding launch statistics, flags and persistence to
 * BaseAppInfo. The new and keep-alive setters call broadCast only when the value actually changes,
 * while the other setters assign silently. writeObject turns the state into the ContentValues that
 * AppDatabase inserts or updates. getInstalledTime looks the install time up once and caches it
 * until resetApplicationStatus clears it. The priority and invoke getters serve the sort
 * interfaces.
 */
package com.evrotia.golauncher.app.info;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.sort.InvokeCountItem;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitledItem;

import org.json.JSONObject;

public class AppInfo extends BaseAppInfo implements InvokeCountItem, PriorityItem, TitledItem {

	protected boolean newFlag;
	protected boolean keepAlive;
	protected boolean sysApp;

	protected long lastInvokeTime;
	protected int invokeCount;
	protected int versionCode;
	protected boolean enable = true;
	protected JSONObject extra;
	protected String processName;
	/**
	 * -1 means not looked up yet; see getInstalledTime.
	 */
	protected long installedTime = -1L;
	protected long statusStamp = -1L;
	protected Boolean cachedNew;
	protected Boolean cachedKeepAlive;
	protected String intelligentClassificationId;// 智能分类标识
	protected ResolveInfo resolveInfo;

	public AppInfo() {
	}

	/**
	 * The id stays -1 here until AppDatabase.saveAppInfo assigns one.
	 */
	public AppInfo(Intent intent, BitmapDrawable icon, String originalTitle) {
		super();
		this.intent = intent;
		this.icon = icon;
		this.originalTitle = originalTitle;
	}

	@Override
	public int getPriorityLv() {
		// Keep-alive entries get level 0 and all others get level 1.
		return isKeepAlive() ? 0 : 1;
	}

	public void setResolveInfo(ResolveInfo info) {
		this.resolveInfo = info;
	}

	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

	public boolean isNew() {
		return newFlag;
	}

	public void setNew(boolean newFlag) {
		// Broadcast code 3 goes out only on a real change, so repeating the same value notifies no
		// one.
		if (this.newFlag != newFlag) {
			this.newFlag = newFlag;
			final int what = 3;
			broadCast(what, 0);
		}
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		// Same change-only rule as setNew, with broadcast code 6.
		if (this.keepAlive != keepAlive) {
			this.keepAlive = keepAlive;
			final int what = 6;
			broadCast(what, 0);
		}
	}

	public boolean isSysApp() {
		return sysApp;
	}

	public void setSysApp(boolean sysApp) {
		this.sysApp = sysApp;
	}

	public boolean isSpecialApp() {
		// type defaults to -1 in BaseAppInfo, so any non-negative type, such as 27 in
		// MagicFaceInfo, counts as special.
		return type > -1;
	}

	@Override
	public long getLastInvokeTime() {
		return lastInvokeTime;
	}

	public void setLastInvokeTime(long lastInvokeTime) {
		this.lastInvokeTime = lastInvokeTime;
	}

	@Override
	public int getInvokeCount() {
		return invokeCount;
	}

	public void setInvokeCount(int invokeCount) {
		this.invokeCount = invokeCount;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public long getInstalledTime() {
		// The first call needs an intent with a component; if the lookup yields -1, it is repeated
		// on the next call.
		if (installedTime == -1) {
			installedTime = PackageUtils.getInstallTime(AppGlobals.getContext(),
					intent.getComponent().getPackageName());
		}
		return installedTime;
	}

	public void resetApplicationStatus() {
		// Clears every cached status value so the next getInstalledTime reads the value again.
		installedTime = -1;
		statusStamp = -1;
		cachedNew = null;
		cachedKeepAlive = null;
	}

	public String getIntelligentClassificationId() {
		return intelligentClassificationId;
	}

	public void setIntelligentClassificationId(String intelligentClassificationId) {
		this.intelligentClassificationId = intelligentClassificationId;
	}

	public ContentValues writeObject() {
		ContentValues values = null;
		// Returns null when there is no intent or component, and AppDatabase then writes nothing.
		if (intent != null && intent.getComponent() != null) {
			values = new ContentValues();
			// _id is part of the values, so the id must be assigned before saving, as saveAppInfo
			// does.
			values.put("_id", getId());
			values.put("componentName", intent.getComponent().flattenToString());
			values.put("isNew", isNew());
			// isHide is written as false on every save, whatever was loaded.
			values.put("isHide", false);
			values.put("isKeepAlive", isKeepAlive());
			values.put("specialType", getType());
			values.put("lastInvokeTime", getLastInvokeTime());
			values.put("invokeCount", getInvokeCount());
			values.put("versionCode", getVersionCode());
			values.put("isEnable", isEnable());
			values.put("folder_classification_id", getIntelligentClassificationId());
			// With no extra, the column is left out of the values entirely.
			if (extra != null) {
				values.put("extra", extra.toString());
			}
		}
		return values;
	}

	@Override
	public String toString() {
		// Needs an intent with a component.
		return "AppInfo [mClassName=" + intent.getComponent().getClassName() + "]";
	}
}
