/*
 * Click handler that just finishes the QR scan screen, whichever view it is attached to.
 */
package com.evrotia.heart.ui.contact;

import android.view.View;

/**
 * 点击关闭界面<br>
 */
class CloseClickListener implements View.OnClickListener {

  final QRCodeScanActivity activity;

  CloseClickListener(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
