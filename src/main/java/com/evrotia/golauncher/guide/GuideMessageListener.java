/*
 * Receives the GuideMessage that a guide container sends, for example when an animation ends.
 */
package com.evrotia.golauncher.guide;

public interface GuideMessageListener {
	void onMessage(GuideMessage param);
}
