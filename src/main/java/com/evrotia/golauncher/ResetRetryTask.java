/*
 * Runnable posted by SequenceListener when other sequences remain but none is exclusive; it also
 * calls notifyIdle.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.idle.AnimationIdleNotifier;

class ResetRetryTask implements Runnable {
	final SequenceListener owner;

	ResetRetryTask(SequenceListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AnimationIdleNotifier.notifyIdle();
	}
}
