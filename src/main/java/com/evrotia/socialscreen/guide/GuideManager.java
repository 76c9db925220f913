/*
 * Lazily created singleton holding one GuideCallback; getInstance ignores its Context. stopGuide
 * does nothing without a callback. Otherwise it calls onGuideStop, first clearing guideEnabled
 * when VersionTracker reports a first run.
 */
package com.evrotia.socialscreen.guide;

import android.content.Context;
import android.util.Log;

import com.evrotia.golauncher.VersionTracker;

public class GuideManager {
	private static GuideManager instance;

	private GuideCallback listener;
	private boolean guideEnabled = true;

	public static synchronized GuideManager getInstance(Context context) {
		if (null == instance) {
			instance = new GuideManager();
		}
		return instance;
	}

	public void setListener(GuideCallback cb) {
		listener = cb;
	}

	public void stopGuide() {
		Log.d("guide","stopGuide");
		if (listener != null) {
			if (guideEnabled) {
				if (VersionTracker.isFirstRun()) {
					guideEnabled = false;
				}
			}
			listener.onGuideStop();
		}
	}
}
