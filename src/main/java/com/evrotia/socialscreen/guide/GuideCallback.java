/*
 * Listener that GuideManager.stopGuide notifies when the guide stops.
 */
package com.evrotia.socialscreen.guide;

public interface GuideCallback {

	void onGuideStop();
}
