/*
 * Runnable posted by SequenceListener after the last registered sequence ends; it calls
 * AnimationIdleNotifier.notifyIdle().
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.idle.AnimationIdleNotifier;

class ResetIdleTask implements Runnable {
	final SequenceListener owner;

	ResetIdleTask(SequenceListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AnimationIdleNotifier.notifyIdle();
	}
}
