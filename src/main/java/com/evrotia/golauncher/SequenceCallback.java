/*
 * Receives the values given to setCallback when a sequence first starts and when it ends.
 */
package com.evrotia.golauncher;

public interface SequenceCallback {
	void onStart(int callbackType, Object[] args);

	void onEnd(int callbackType, Object[] args);
}
