/*
 * Runnable that, when run, routes clicks on the sign_up view to LoginWithPasswordActivity's own
 * click listener.
 */
package com.evrotia.heart.ui.account;

import com.evrotia.heart.ViewIds;

class LoginWithPasswordBinder implements Runnable {
  final LoginWithPasswordActivity activity;

  LoginWithPasswordBinder(LoginWithPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.findViewById(ViewIds.sign_up).setOnClickListener(activity);
  }
}
