/*
 * Logout callback for the EMCallBack interface that only writes a debug log line. Success and
 * error both just log, and progress reports do nothing.
 */
package com.evrotia.socialscreen.ui.account;

import com.easemob.EMCallBack;
import com.evrotia.heart.log.SupLog;

class ConflictLogoutCallback implements EMCallBack {

    final ConfilictDialog dialog;

    ConflictLogoutCallback(ConfilictDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        SupLog.debug("logout huanxin success");
    }

    @Override
    public void onError(int code, String message) {
        SupLog.debug("logout huanxin success");
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
