/*
 * Click listener that keeps the SliderIndicator passed to its constructor; its click handler has
 * an empty body.
 */
package com.evrotia.golauncher.common.ui;

import android.view.View;

class SliderIndicatorClickListener implements View.OnClickListener {

	final SliderIndicator sliderIndicator;

	SliderIndicatorClickListener(SliderIndicator sliderindicator) {
		sliderIndicator = sliderindicator;
	}

	public void onClick(View view) {
	}
}
