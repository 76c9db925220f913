package com.evrotia.golauncher;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.helper.AnimationLock;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tracks animation sequences. Activating an exclusive sequence acquires AnimationLock.
 */
public class GLViewRegistry {

	static HashSet<AnimationSequence> registeredViews = new HashSet<>();

	public synchronized static void activate(AnimationSequence sequence) {
		if (sequence.isValid()) {
			if (sequence.exclusive) {
				AnimationLock.acquire();
			}
			sequence.start();
		}
	}

	/**
	 * Synchronized on the class and also locks registeredViews, the same lock isIdle uses. Only a
	 * registered sequence is cleared and removed.
	 */
	public synchronized static void deactivate(AnimationSequence sequence) {
		synchronized (registeredViews) {
			if (registeredViews.contains(sequence)) {
				sequence.clearAll();
				registeredViews.remove(sequence);
			}
		}
	}

	/**
	 * Idle when no sequence is registered, or when none of the registered ones is exclusive.
	 * Non-exclusive sequences never block idleness.
	 */
	public static boolean isIdle() {
		synchronized (registeredViews) {
			boolean result = registeredViews.isEmpty();
			if (!result) {
				boolean hasExclusiveSequence = false;
				for (AnimationSequence seq : registeredViews) {
					hasExclusiveSequence = seq.exclusive;
					if (hasExclusiveSequence) {
						break;
					}
				}
				if (hasExclusiveSequence) {
					return result;
				} else {
					return true;
				}
			}
			return result;
		}
	}

	public static ArrayList<GLView> collectViews(ArrayList<GLView> result) {
		if (result == null) {
			result = new ArrayList<>();
		}
		synchronized (registeredViews) {
			for (AnimationSequence sequence : registeredViews) {
				result.addAll(sequence.getViews());
			}
		}
		return result;
	}

}
