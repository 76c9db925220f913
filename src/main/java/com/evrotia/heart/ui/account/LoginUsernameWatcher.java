/*
 * Stores the watched text into LoginActivity.username on each change reported to it, so that field
 * always holds the latest text.
 */
package com.evrotia.heart.ui.account;

import android.text.Editable;

import com.evrotia.socialscreen.ui.common.TextChangeListener;

class LoginUsernameWatcher implements TextChangeListener {
  final LoginActivity activity;

  LoginUsernameWatcher(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(Editable textEditable) {
    activity.username = textEditable.toString();
  }
}
