/*
 * Network callback for a registration request. On success it opens the returned account with the
 * password captured at construction. On error it only dismisses the loading dialog.
 */
package com.evrotia.heart.ui.account;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class RegisterCallback implements NetListener<AccountBean> {
  final RegisterActivity activity;
  final String password;

  RegisterCallback(RegisterActivity activity, String password) {
    this.activity = activity;
    this.password = password;
  }

  @Override
  public void onError(HttpAction action, int errorcode) {
    // No hint or error text is shown, so the user only sees the dialog close.
    activity.dismissLoading();
  }

  @Override
  public void onSuccess(HttpAction action, AccountBean account) {
    AccountManager.openAccount(activity, account, password);
  }
}
