/*
 * Groups views, animations and per-animation listeners, matched by index, and starts them either
 * all at once or one after another. start() creates a SequenceListener that is set as the listener
 * on each animation it registers. start() then adds the sequence to the shared
 * GLViewRegistry.registeredSequences. That listener later fires the optional SequenceCallback and
 * removes the sequence from the registry once its last pending animation ends. startView and
 * clearAll report animations dropped before they started through notifyEnd, so the sequence
 * waiting on them still finishes.
 */
package com.evrotia.golauncher;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.view.GLView;

import java.util.ArrayList;

public class AnimationSequence {
	/**
	 * 该animation sequence是否排它。某个sequence结束时，若剩余的sequence中有排它的，
	 * 则不再延迟执行AnimationIdleNotifier.notifyIdle()。
	 */
	boolean exclusive;
	/**
	 * 对gl view应用animation的模式。MODE_PARALLEL表示同时启动所有view的animation；
	 * MODE_CONTINUOUS表示先启动第一个view的animation，每个animation结束后再启动下一个view的animation。
	 */
	int mode = 0;
	public static final int MODE_PARALLEL = 0;
	public static final int MODE_CONTINUOUS = 1;

	/**
	 * Replaced on every start(); stays null before that, and notifyEnd skips sequences in that
	 * state.
	 */
	private SequenceListener sequenceListener;

	public AnimationSequence(boolean exclusive, int mode) {
		this.exclusive = exclusive;
		this.mode = mode;
		views = new ArrayList<GLView>();
		animations = new ArrayList<Animation>();
		listeners = new ArrayList<com.go.gl.animation.Animation.AnimationListener>();
	}

	public AnimationSequence(GLView view, Animation animation,
			AnimationListener listener, boolean exclusive, int mode) {
		this.exclusive = exclusive;
		this.mode = mode;
		views = new ArrayList<GLView>();
		views.add(view);
		animations = new ArrayList<Animation>();
		animations.add(animation);
		listeners = new ArrayList<com.go.gl.animation.Animation.AnimationListener>();
		listeners.add(listener);
	}

	public void add(GLView view, Animation animation, AnimationListener listener) {
		this.views.add(view);
		this.animations.add(animation);
		this.listeners.add(listener);
	}

	/**
	 * The stored type and arguments are passed unchanged to both onStart and onEnd of the
	 * callback.
	 */
	public void setCallback(SequenceCallback sequenceCallback,
			int realAnimationType, Object... params) {
		this.callback = sequenceCallback;
		this.callbackType = realAnimationType;
		this.callbackArgs = params;
	}

	public ArrayList<GLView> getViews() {
		return views;
	}

	/**
	 * True only for non-empty lists of equal length, since start() reads index i from all three
	 * lists.
	 */
	public boolean isValid() {
		return !views.isEmpty()
				&& !animations.isEmpty()
				&& views.size() == animations.size()
				&& views.size() == listeners.size()
				&& animations.size() == listeners.size();
	}

	/**
	 * SequenceListener calls this in continuous mode with the index after the animation that just
	 * ended.
	 */
	void startAt(int index) {
		startView(views.get(index), animations.get(index));
	}

	final void start() {
		// The registry lock is held for the whole setup; notifyEnd calls made from startView take
		// the same lock again on this thread.
		synchronized (GLViewRegistry.registeredSequences) {
			boolean registered = false;
			sequenceListener = new SequenceListener(this);
			int s = views.size();
			if (s > 0) {
				for (int i = 0; i < s; i++) {
					GLView view = views.get(i);
					Animation animation = animations.get(i);
					AnimationListener listener = listeners.get(i);
					if (view != null && animation != null) {
						// An animation already set on its view and not yet ended is not given the
						// sequence listener and not counted as pending.
						if (view.getAnimation() != animation
								|| animation.hasEnded()) {
							if (listener != null) {
								sequenceListener.listenerMap.put(animation,
										listener);
							}
							sequenceListener.pendingAnimations.add(animation);
							animation.setAnimationListener(sequenceListener);
							registered = true;
						}
						if (mode == MODE_PARALLEL) {
							startView(view, animation);
						}
					}
				}
				// Only index 0 is started here; SequenceListener starts each following index as
				// the previous one ends.
				if (mode == MODE_CONTINUOUS) {
					startView(views.get(0), animations.get(0));
				}
			}
			// With no pending animation nothing would ever end the sequence, so it is only
			// registered when at least one was wired.
			if (registered) {
				GLViewRegistry.registeredSequences.add(this);
			}
		}
	}

	/**
	 * An animation that never started is reported as ended first, so any sequence counting it as
	 * pending can still complete.
	 */
	final void clearAll() {
		for (GLView view : views) {
			if (view == null) {
				continue;
			}
			Animation animation = view.getAnimation();
			if (animation == null) {
				continue;
			}
			if (!animation.hasStarted()) {
				notifyEnd(animation);
			}
			view.clearAnimation();
		}
	}

	/**
	 * Replaces the view's current animation; if that one never started it is reported ended
	 * through notifyEnd first.
	 */
	private void startView(GLView view, Animation animation) {
		if (view == null) {
			return;
		}
		Animation old = view.getAnimation();
		if (old != null) {
			if (!old.hasStarted()) {
				notifyEnd(old);
			}
			view.clearAnimation();
		}
		view.startAnimation(animation);
	}

	/**
	 * Finds the first registered sequence whose pending set holds this animation and runs its end
	 * handling as if the animation had ended.
	 */
	private void notifyEnd(Animation animation) {
		synchronized (GLViewRegistry.registeredSequences) {
			for (AnimationSequence es : GLViewRegistry.registeredSequences) {
				if (es.sequenceListener == null) {
					continue;
				}
				synchronized (es.sequenceListener.pendingAnimations) {
					if (es.sequenceListener.pendingAnimations
							.contains(animation)) {
						es.sequenceListener.onAnimationEnd(animation);
						break;
					}
				}
			}
		}
	}

	/**
	 * Empties the lists and the finished flag so the object can be refilled and started again;
	 * callback fields are kept.
	 */
	public void reset() {
		finished = false;
		views.clear();
		animations.clear();
		listeners.clear();
	}

	private ArrayList<GLView> views;
	/**
	 * Package-private so SequenceListener can look up the ended animation's index in continuous
	 * mode.
	 */
	ArrayList<Animation> animations;
	private ArrayList<AnimationListener> listeners;
	SequenceCallback callback;
	int callbackType;
	Object[] callbackArgs;
	/**
	 * Set by SequenceListener on the end that empties its pending set, so onEnd runs at most once
	 * per start.
	 */
	boolean finished;

}
