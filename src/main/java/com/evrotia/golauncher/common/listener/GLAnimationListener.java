/*
 * Marker interface that adds nothing to the GL library's AnimationListener.
 */
package com.evrotia.golauncher.common.listener;

import com.go.gl.animation.Animation.AnimationListener;

public interface GLAnimationListener extends AnimationListener {

}
