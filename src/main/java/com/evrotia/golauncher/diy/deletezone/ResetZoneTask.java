/*
 * Runnable that completes the drop on the zone if one was made while a drag is still running. It
 * then clears the drag item and hides a host view by a fixed id.
 */
package com.evrotia.golauncher.diy.deletezone;

class ResetZoneTask implements Runnable {
    final GLDeleteZone zone;

    ResetZoneTask(GLDeleteZone zone)
    {this.zone = zone;}


    @Override
    public void run()
    {
      if ((this.zone.hasDropped) && (this.zone.dragController != null) && 
    		  this.zone.dragController.isDragging())
    	  this.zone.dragController.completeDrop(this.zone, false, true);
      this.zone.dragInfo = null;
    
      this.zone.host.hideView(2131690189, true, true);
    }
  }
