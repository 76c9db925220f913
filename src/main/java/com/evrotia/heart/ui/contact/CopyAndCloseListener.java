/*
 * Click handler that opens the scanned text in a browser as a URL and then closes the QR scan
 * screen.
 */
package com.evrotia.heart.ui.contact;

import android.view.View;

import com.evrotia.heart.util.BrowserLauncher;

class CopyAndCloseListener implements View.OnClickListener {

  final String text;

  final QRCodeScanActivity activity;

  CopyAndCloseListener(QRCodeScanActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    BrowserLauncher.openUrlInBrowser(activity.getApplicationContext(), text);
    // Finishing after the launch call means the scanner closes only once the browser request has
    // been issued.
    activity.finish();
  }
}
