/*
 * Callback that receives the mode of a folder animation when it ends or cannot start.
 */
package com.evrotia.golauncher.diy.folder.ui.anim;

/**
 * 动画的监听
 */
public interface AnimationStateListener {
    void onAnimationStateChanged(int mode);
}
