/*
 * Marker interface that adds nothing to EffectorHost.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

public interface Effector extends EffectorHost {
}
