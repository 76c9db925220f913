/*
 * One listener is set on every pending animation of a single AnimationSequence. It forwards each
 * event to that animation's own listener, taken from listenerMap. The first start event fires the
 * sequence callback's onStart. Each end removes the animation from pendingAnimations and, in
 * continuous mode, starts the next one. The end that empties the set marks the owner finished,
 * calls onEnd, removes the owner from GLViewRegistry and posts an idle task.
 */
package com.evrotia.golauncher;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class SequenceListener implements AnimationListener {

	private AnimationSequence owner;
	private boolean startPending;
	/**
	 * Zero-length array used only as a monitor for startPending.
	 */
	private byte[] startLock = new byte[0];
	public HashMap<Animation, AnimationListener> listenerMap;
	/**
	 * Also used as a monitor; notifyEnd locks it before checking and ending an animation.
	 */
	public HashSet<Animation> pendingAnimations;

	public SequenceListener(AnimationSequence sequence) {
		listenerMap = new HashMap<Animation, AnimationListener>();
		pendingAnimations = new HashSet<Animation>();
		this.owner = sequence;
		startPending = true;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (listenerMap.containsKey(animation)) {
			AnimationListener animListener = listenerMap.get(animation);
			if (animListener != null) {
				animListener.onAnimationStart(animation);
			}
		}
		// Locked so that only one start event calls onStart, even if animations start on different
		// threads.
		synchronized (startLock) {
			if (startPending) {
				if (owner.callback != null) {
					owner.callback.onStart(owner.callbackType,
							owner.callbackArgs);
				}
				startPending = false;
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		synchronized (pendingAnimations) {
			pendingAnimations.remove(animation);
			if (pendingAnimations.isEmpty()) {
				if (!owner.finished) {
					owner.finished = true;
					if (listenerMap.containsKey(animation)) {
						AnimationListener animListener = listenerMap
								.get(animation);
						if (animListener != null) {
							animListener.onAnimationEnd(animation);
						}
					}
					if (owner.callback != null) {
						owner.callback.onEnd(owner.callbackType,
								owner.callbackArgs);
					}
					// exclusive ends as true at the first exclusive sequence found. For example,
					// remaining {plain, exclusive} posts nothing, while remaining {plain} posts
					// ResetRetryTask with a delay of 100.
					boolean exclusive = false;
					synchronized (GLViewRegistry.registeredSequences) {
						GLViewRegistry.registeredSequences.remove(owner);
						if (!GLViewRegistry.registeredSequences.isEmpty()) {
							Iterator<AnimationSequence> it = GLViewRegistry.registeredSequences
									.iterator();
							while (it.hasNext()) {
								AnimationSequence temp = it
										.next();
								exclusive = temp.exclusive;
								if (exclusive) {
									break;
								}
							}
							if (!exclusive) {
								GoLauncherThreadExecutorProxy
										.runOnMainThread(
												new ResetRetryTask(
														SequenceListener.this),
												100);
							}
						} else {
							GoLauncherThreadExecutorProxy.runOnMainThread(
									new ResetIdleTask(SequenceListener.this),
									100);
						}
					}
				}
			} else {
				if (listenerMap.containsKey(animation)) {
					AnimationListener animListener = listenerMap.get(animation);
					if (animListener != null) {
						animListener.onAnimationEnd(animation);
					}
				}
				// in continuous mode, start the next view's animation
				if (owner.mode == AnimationSequence.MODE_CONTINUOUS) {
					// indexOf returns the first match, so an Animation object listed twice always
					// resolves to its earlier index.
					int i = owner.animations.indexOf(animation);
					owner.startAt(i + 1);
				}
			}
			// Runs in both branches: dropping the mapping and the listener stops later events from
			// this animation from reaching this sequence.
			listenerMap.remove(animation);
			animation.setAnimationListener(null);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Repeat and progress events are only forwarded; they do not change pending or finished
		// state.
		if (listenerMap.containsKey(animation)) {
			AnimationListener animListener = listenerMap.get(animation);
			if (animListener != null) {
				animListener.onAnimationRepeat(animation);
			}
		}
	}

	@Override
	public void onAnimationProcessing(Animation animation,
			float interpolatedTime) {
		if (listenerMap.containsKey(animation)) {
			AnimationListener animListener = listenerMap.get(animation);
			if (animListener != null) {
				animListener.onAnimationProcessing(animation, interpolatedTime);
			}
		}
	}

}
