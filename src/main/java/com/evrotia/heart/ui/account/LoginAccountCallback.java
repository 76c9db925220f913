/*
 * Network callback for a LoginActivity request. An error dismisses the dialog shown through
 * UiHelper and reports the error code to the activity. A success opens the returned account.
 */
package com.evrotia.heart.ui.account;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class LoginAccountCallback implements NetListener<AccountBean> {
  final LoginActivity activity;

  LoginAccountCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(HttpAction action, int errorcode) {
    UiHelper.dismissDialog();
    activity.showError(errorcode);
  }

  @Override
  public void onSuccess(HttpAction action, AccountBean account) {
    // activity.password is read when the response arrives, so it holds whatever
    // LoginPasswordWatcher stored last.
    AccountManager.openAccount(activity, account, activity.password);
  }
}
