/*
 * Handles a "versionupdate" command by parsing the JSON into an ApkVersion and passing it to
 * BadgeManager.updateVersion. The parsed object is returned, but onSuccess and onFailure are
 * empty, so no listener hears about version updates.
 */
package com.evrotia.heart.work;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.badge.BadgeManager;
import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ApiClient;

class UpdateVersionTask extends BaseResponseHandler {
    final String versionJson;
    final CmdDispatcher dispatcher;

    UpdateVersionTask(CmdDispatcher dispatcher, String versionJson) {
        this.dispatcher = dispatcher;
        this.versionJson = versionJson;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        ApkVersion apkversion;
        apkversion = ApiClient.getGson().fromJson(versionJson, ApkVersion.class);
        // Null parse output, as Gson gives for empty JSON, skips the badge update.
        if(apkversion != null) {
            BadgeManager.getInstance(ChatManager2.getContext()).updateVersion(apkversion);
        }

        return apkversion;
    }
}
