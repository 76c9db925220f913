/*
 * Tracks animation sequences in one static set guarded by its own monitor. activate starts a valid
 * sequence, taking the AnimationLock first when the sequence is exclusive.
 */
package com.evrotia.golauncher;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.helper.AnimationLock;

import java.util.ArrayList;
import java.util.HashSet;

public class GLViewRegistry {

	static HashSet<AnimationSequence> registeredSequences = new HashSet<>();

	public synchronized static void activate(AnimationSequence sequence) {
		if (sequence.isValid()) {
			if (sequence.exclusive) {
				AnimationLock.acquire();
			}
			sequence.start();
		}
	}

	/**
	 * Synchronized on the class and also locks registeredSequences, the same lock isIdle uses. Only a
	 * registered sequence is cleared and removed.
	 */
	public synchronized static void deactivate(AnimationSequence sequence) {
		synchronized (registeredSequences) {
			if (registeredSequences.contains(sequence)) {
				sequence.clearAll();
				registeredSequences.remove(sequence);
			}
		}
	}

	/**
	 * Idle means no exclusive sequence is registered. An empty set gives true, and a set of only
	 * non-exclusive sequences also gives true; a single exclusive sequence gives false.
	 */
	public static boolean isIdle() {
		synchronized (registeredSequences) {
			boolean result = registeredSequences.isEmpty();
			if (!result) {
				boolean hasExclusiveSequence = false;
				for (AnimationSequence seq : registeredSequences) {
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

	/**
	 * Appends the views of every registered sequence to the given list, or to a new list when it
	 * is null, and returns that list.
	 */
	public static ArrayList<GLView> collectViews(ArrayList<GLView> result) {
		if (result == null) {
			result = new ArrayList<>();
		}
		synchronized (registeredSequences) {
			for (AnimationSequence sequence : registeredSequences) {
				result.addAll(sequence.getViews());
			}
		}
		return result;
	}

}
