/*
 * Click listener that finishes the ContactPhoneActivity it was given.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

  final ContactPhoneActivity activity;

  FinishClickListener(ContactPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
