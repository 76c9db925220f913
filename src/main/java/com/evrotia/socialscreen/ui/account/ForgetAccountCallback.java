/*
 * Network listener for an account request from ForgetActivity. On error it closes the shared
 * progress dialog and lets the activity handle the code. On success it hands the returned
 * AccountBean to finishWithAccount.
 */
package com.evrotia.socialscreen.ui.account;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class ForgetAccountCallback implements NetListener<AccountBean> {

    final ForgetActivity activity;

    ForgetAccountCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        activity.handleError(code);
    }

    @Override
    public void onSuccess(HttpAction task, AccountBean account) {
        // Unlike the error path, success does not dismiss the dialog here, so finishWithAccount
        // receives the account with it still shown.
        activity.finishWithAccount(account);
    }
}
