/*
 * Animation listener that removes the delete zone from the drop targets when the animation starts.
 * At the end it hides the zone, frees its animView and shows the heart bar when deleteFlag is set.
 */
package com.evrotia.golauncher.diy.deletezone;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.AppGlobals;

class ZoneAnimationListener extends AnimationListenerAdapter {

    final GLDeleteZone zone;
    ZoneAnimationListener(GLDeleteZone zone)
    {
      this.zone = zone;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
      this.zone.setVisible(false);
      // Clearing the animation is posted, so it runs after this end callback returns.
      this.zone.post(new ClearAnimationTask(this));
      if (this.zone.animView != null)
      {
        this.zone.animView.cleanup();
        this.zone.animView = null;
      }
      if (this.zone.deleteFlag)
    	  AppGlobals.getStatusBarHelper().showHeartBar(true);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
      this.zone.dragController.removeDropTarget(this.zone);
    }
  }
