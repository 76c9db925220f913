/*
 * Receives start and end events, each carrying an animation type and that animation's parameter
 * list.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import java.util.List;

public interface AnimationCallback {
	public void onStart(int type, List<Object> params);
	public void onEnd(int type, List<Object> params);
}
