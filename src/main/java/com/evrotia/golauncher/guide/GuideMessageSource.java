/*
 * ShellPage that can be given a GuideMessageListener to send its guide messages to.
 */
package com.evrotia.golauncher.guide;

import com.evrotia.golauncher.diy.ShellPage;

public interface GuideMessageSource extends ShellPage {
	void setMessageListener(GuideMessageListener mlistener);
}
