/*
 * Runs on the main looper after the delay. If the switch type changed since it was posted, it
 * cancels; otherwise it starts the slide that matches the type.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

/**
 * 播放动画延时任务。
 * 
 * 
 */
class SwitchAnimRunnable implements Runnable {

	final EditAnimHandler owner;

	SwitchAnimRunnable(EditAnimHandler handler) {
		this.owner = handler;
	}

	@Override
	public void run() {
		if (owner.lastSwitchType != owner.currentSwitchType) {
			owner.cancelScheduled();
		} else {
			switch (owner.currentSwitchType) {
			case MIDDLE_TO_LEFT:
				owner.animatePrevScreen();
				break;
			case MIDDLE_TO_RIGHT:
				owner.animateNextScreen();
				break;
			case LEFT_TO_MIDDLE:
			case RIGHT_TO_MIDDLE:
				owner.animateSettleToTarget();
				break;
			}
		}
	}

}
