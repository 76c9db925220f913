/*
 * Receives DelayedTrigger events: onCancel on every cancel call, and onFire once the scheduled
 * time has passed.
 */
package com.evrotia.golauncher.diy.screen.helper;

/**
 * 时钟回调
 */
public interface TriggerCallback {

    void onCancel();

    void onFire(DelayedTrigger trigger);

}
