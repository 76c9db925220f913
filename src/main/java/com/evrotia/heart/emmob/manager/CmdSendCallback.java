/*
 * Listener for the send result of group command messages through the chat SDK. Success, error and
 * progress are only written to the debug log, so a failed send reaches no caller and is not
 * retried.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.EMCallBack;
import com.evrotia.heart.log.SupLog;

class CmdSendCallback implements EMCallBack {

    final GroupManager manager;

    CmdSendCallback(GroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        SupLog.debug("send cmd success");
    }

    @Override
    public void onError(int code, String error) {
        SupLog.debug("send cmd onError");
    }

    @Override
    public void onProgress(int progress, String status) {
        SupLog.debug("send cmd success");
    }
}
