/*
 * Click handler that closes the ImageDetailActivity it was built with by calling its finish
 * method.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    FinishClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
