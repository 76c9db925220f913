/*
 * Click listener that keeps the ScreenIndicator passed to its constructor; its click handler has
 * an empty body.
 */
package com.evrotia.golauncher.common.ui;

import android.view.View;

class ScreenIndicatorClickListener implements View.OnClickListener {

    final ScreenIndicator indicator;

    ScreenIndicatorClickListener(ScreenIndicator screenindicator) {
        indicator = screenindicator;
    }

    @Override
    public void onClick(View view) {

    }
}
