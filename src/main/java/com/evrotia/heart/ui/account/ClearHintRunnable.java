/*
 * Fades out and clears RegisterActivity's hint. RegisterActivity posts it five seconds after each
 * non-empty hint.
 */
package com.evrotia.heart.ui.account;

class ClearHintRunnable implements Runnable {
  final RegisterActivity activity;

  ClearHintRunnable(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.showHint("");
  }
}
