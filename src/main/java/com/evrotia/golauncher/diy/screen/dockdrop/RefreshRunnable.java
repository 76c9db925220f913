/*
 * Resets the dock drag controller when run. DropAnimatorBase.postRefresh posts it to the dock.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

class RefreshRunnable implements Runnable {

  final DropAnimatorBase owner;

  RefreshRunnable(DropAnimatorBase owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.state.screenTarget.reset();
  }

}
