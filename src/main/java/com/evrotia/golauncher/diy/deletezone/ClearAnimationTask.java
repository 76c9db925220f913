/*
 * Runnable that clears any animation on the delete zone held by the given ZoneAnimationListener.
 */
package com.evrotia.golauncher.diy.deletezone;

class ClearAnimationTask implements Runnable {
    final ZoneAnimationListener listener;
    ClearAnimationTask(ZoneAnimationListener listener)
    {this.listener = listener;}

    @Override
    public void run()
    {
      this.listener.zone.clearAnimation();
    }
  }
