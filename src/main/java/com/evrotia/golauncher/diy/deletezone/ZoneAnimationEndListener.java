/*
 * Animation listener that registers the delete zone again as a drop target, with the zone's drag
 * type, once the animation ends.
 */
package com.evrotia.golauncher.diy.deletezone;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class ZoneAnimationEndListener extends AnimationListenerAdapter {
    final GLDeleteZone zone;
    ZoneAnimationEndListener(GLDeleteZone zone)
    {this.zone = zone;}

    @Override
    public void onAnimationEnd(Animation animation)
    {
      this.zone.dragController.addDropTarget(this.zone, this.zone.getDragType());
    }
  }
