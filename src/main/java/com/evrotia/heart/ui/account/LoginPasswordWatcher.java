/*
 * Stores the watched text into LoginActivity.password on each change reported to it, as the String
 * that LoginAccountCallback later reads.
 */
package com.evrotia.heart.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class LoginPasswordWatcher implements TextChangeListener {
  final LoginActivity activity;

  LoginPasswordWatcher(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(Editable textEditable) {
    activity.password = textEditable.toString();
  }
}
