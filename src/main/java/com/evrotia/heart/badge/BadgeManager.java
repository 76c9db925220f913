/*
 * Keeps a bit set of badge flags saved in the app config and shares it through one instance.
 * getInstance reloads the flags from storage on every call. setBadge turns bits on or off and
 * saves them at once, while hasBadge and applyBadgeVisibility only read them. updateVersion stores
 * the given version and raises three flags when that version is newer than the installed build.
 */
package com.evrotia.heart.badge;

import android.content.Context;
import android.view.View;

import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.provider.AppConfigManager;
import com.evrotia.heart.work.codec.AppUtils;

public class BadgeManager {

	private int badgeFlags;

	public static BadgeManager getInstance(Context context) {
		// Reloading here picks up values saved by other code; a missing key yields 0, meaning no
		// badges.
		BadgeManagerHolder.manager.badgeFlags = (Integer) AppConfigManager.loadConfig("com.evrotia.sup.badge_value", Integer.valueOf(0)).getValue();
		return BadgeManagerHolder.manager;
	}
	
	public void updateVersion(ApkVersion ver) {
		AppConfigManager.saveConfig("com.evrotia.sup.apk.versioninfo", ver.toString());
		if(AppUtils.getVersionCode() < ver.getVersionCode()) {
			// Flags are only ever raised here; an older or equal version leaves the existing bits
			// as they are.
			setBadge(2, true, null);
			setBadge(256, true, null);
			setBadge(1024, true, null);
		}
	}

	public void setBadge(int setFlag, boolean status, View badgeView) throws NullPointerException{
		if (badgeView != null) {
			badgeView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
		}
		if (status) {
			// Starting from 0, setting 2 and then 256 gives 258; clearing 2 afterward leaves 256.
			badgeFlags = badgeFlags | setFlag;
		} else {
			badgeFlags = badgeFlags & ~setFlag;
		}
		AppConfigManager.saveConfig("com.evrotia.sup.badge_value", badgeFlags);
		SupLog.debug("save Badge value ok");
	}
	
	public boolean hasBadge(int badgeType) {
		return ((badgeFlags & badgeType) > 0);
	}
	
	public void applyBadgeVisibility(int badgeType, View badgeView) {
		if (badgeView != null) {
			// True when any bit of badgeType is set, so a combined mask shows the view if even one
			// of its flags is on.
			boolean doesShow = ((badgeFlags & badgeType) > 0);
			badgeView.setVisibility(doesShow ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
