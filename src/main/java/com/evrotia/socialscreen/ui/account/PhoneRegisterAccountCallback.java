/*
 * Listener for an account request in PhoneRegisterActivity. Errors close the progress dialog and
 * go to the activity's handleError. A returned AccountBean is opened through AccountManager
 * together with the password the activity holds.
 */
package com.evrotia.socialscreen.ui.account;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class PhoneRegisterAccountCallback implements NetListener<AccountBean> {

    final PhoneRegisterActivity activity;

    PhoneRegisterAccountCallback(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        activity.handleError(code);
    }

    @Override
    public void onSuccess(HttpAction task, AccountBean account) {
        // The password is read from the activity field when the reply arrives, not from the
        // response or from when the request was sent.
        AccountManager.openAccount(activity, account, activity.password);
    }
}
