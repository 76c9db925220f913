/*
 * Network callback for LoginWithPasswordActivity. Errors dismiss the UiHelper dialog and show the
 * error code. A success opens the returned account with the password fixed when this callback was
 * built, so values stored in the activity later do not change it.
 */
package com.evrotia.heart.ui.account;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class LoginWithPasswordCallback implements NetListener<AccountBean> {
  final LoginWithPasswordActivity activity;
  final String password;

  LoginWithPasswordCallback(LoginWithPasswordActivity activity, String password) {
    this.activity = activity;
    this.password = password;
  }

  @Override
  public void onError(HttpAction action, int errorcode) {
    UiHelper.dismissDialog();
    activity.showError(errorcode);
  }

  @Override
  public void onSuccess(HttpAction action, AccountBean account) {
    AccountManager.openAccount(activity, account, password);
  }
}
