/*
 * Ends a settle animation started by DropAnimatorBase.settleDrop by clearing both the animations
 * on the dock's children and the animation on the dock itself.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

/**
 * 循环飞入Dock容器的动画执行完成， 清理holder位置
 * 
 * 
 */
class DockSettleListener extends AnimationListenerAdapter {

  final DropAnimatorBase owner;
  DockSettleListener(DropAnimatorBase owner){
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.state.dock.clearChildAnimations();
    owner.state.dock.clearAnimation();
  }

}
