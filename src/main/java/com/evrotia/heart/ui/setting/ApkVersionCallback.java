/*
 * Handles the reply of an app version check for AboutActivity. When the reported version code is
 * higher than the installed one, it stores that version on the activity and shows badge 1024 on
 * the upgrade tip. Any other reply, null included, hides the badge.
 */
package com.evrotia.heart.ui.setting;

import com.evrotia.heart.badge.BadgeManager;
import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.codec.AppUtils;

class ApkVersionCallback implements NetListener<ApkVersion> {
    final AboutActivity activity;

    ApkVersionCallback(AboutActivity activity){
        this.activity = activity;
    }

    /**
     * A failed check leaves the badge and the stored version as they were.
     */
    @Override
    public void onError(HttpAction action, int errorCode) {

    }

    @Override
    public void onSuccess(HttpAction action, ApkVersion apkVersion) {
        if(apkVersion != null && apkVersion.getVersionCode() > AppUtils.getVersionCode()){
            activity.apkVersion = apkVersion;
            BadgeManager.getInstance(activity.getApplicationContext()).setBadge(1024, true, activity.upgradeTipView);
        }else{
            BadgeManager.getInstance(activity.getApplicationContext()).setBadge(1024, false, activity.upgradeTipView);
        }
    }
}
