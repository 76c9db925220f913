/*
 * Handles the user lookup started from the QR scan screen. The dialog is dismissed first in both
 * outcomes, and errors toast a search failure. On success the reply is read as a map keyed by user
 * id. Only an entry for activity.userId opens that profile and closes the scanner.
 */
package com.evrotia.heart.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import java.util.Map;

class SearchUserCallback extends DefaultNetListener {
  final QRCodeScanActivity activity;

  SearchUserCallback(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(HttpAction task, int errorCode) {
    activity.dismissProgressDialog();
    Toast.makeText(
        activity.getApplicationContext(),
        activity.getResources()
            .getString(StringResources.tip_search_user_fail),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(HttpAction task, Object object) {
    activity.dismissProgressDialog();
    // A null reply, or no entry for the scanned id, counts as no such user. It is shown as a toast
    // while the scanner stays open.
    if (object == null || ((Map<?, ?>) object).get(activity.userId) == null) {
      Toast.makeText(
          activity.getApplicationContext(),
          activity.getResources().getString(
              StringResources.tip_search_no_user),
          Toast.LENGTH_LONG).show();
    } else {
      ProfileActivity.start(
          activity.getApplicationContext(),
          activity.userId);
      activity.finish();
    }
  }
}
