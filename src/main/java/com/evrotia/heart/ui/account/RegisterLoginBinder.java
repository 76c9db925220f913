/*
 * Runnable that makes RegisterActivity the click listener of the login view. RegisterActivity
 * posts it one second after onCreate.
 */
package com.evrotia.heart.ui.account;

import com.evrotia.heart.ViewIds;

class RegisterLoginBinder implements Runnable {
  final RegisterActivity activity;

  RegisterLoginBinder(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.findViewById(ViewIds.login).setOnClickListener(activity);
  }
}
