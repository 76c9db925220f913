/*
 * Listener for the phone-check request in PhoneRegisterActivity. It always closes the progress
 * dialog first. Errors then go to handleError, and a result either opens the check-phone dialog or
 * moves on to the password step.
 */
package com.evrotia.socialscreen.ui.account;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class PhoneRegisterCodeCallback implements NetListener<Boolean> {

    final PhoneRegisterActivity activity;

    PhoneRegisterCodeCallback(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        activity.handleError(code);
    }

    @Override
    public void onSuccess(HttpAction task, Boolean check) {
        UiHelper.dismissDialog();
        // A null result counts as false, so only an explicit true opens the dialog. Otherwise the
        // PASSWORD view is shown and its fragment gets tip type 1.
        if (check != null && check) {
            activity.showCheckPhoneDialog();
        } else {
            activity.showView(PhoneRegisterActivity.ViewIndex.PASSWORD);
            activity.passwordFragment.setTipForType(1);
        }
    }
}
