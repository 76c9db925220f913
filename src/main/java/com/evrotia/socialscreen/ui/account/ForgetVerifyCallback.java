/*
 * Listener for a verification request in ForgetActivity. Errors close the progress dialog and go
 * to handleError. Success closes it, flips to the PASSWORD view and sets that fragment's tip from
 * the returned type.
 */
package com.evrotia.socialscreen.ui.account;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class ForgetVerifyCallback implements NetListener<Integer> {

    final ForgetActivity activity;

    ForgetVerifyCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        activity.handleError(code);
    }

    @Override
    public void onSuccess(HttpAction task, Integer type) {
        UiHelper.dismissDialog();
        // The Integer type from the server is passed on unchanged to choose the tip text on the
        // password step.
        activity.showView(ForgetActivity.ViewIndex.PASSWORD);
        activity.passwordFragment.setTipForType(type);
    }
}
