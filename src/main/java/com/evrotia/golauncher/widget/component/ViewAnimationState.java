/*
 * Start values and per-axis deltas for the reset animation; each frame value is start plus delta
 * times the ratio.
 */
package com.evrotia.golauncher.widget.component;

class ViewAnimationState {
	final GLWidgetContainer container;
	
	float scaleX;
	
	float scaleY;
	
	float translateX;
	
	float translateY;
	
	float deltaTranslateX;
	
	float deltaTranslateY;
	
	float deltaScaleX;
	
	float deltaScaleY;

	ViewAnimationState(GLWidgetContainer container) {
		this.container = container;
	}
}
