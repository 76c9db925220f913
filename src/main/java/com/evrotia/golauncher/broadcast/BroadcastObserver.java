/*
 * Callback receiving a change type, a diff type and any values passed to Broadcaster.broadCast.
 */
package com.evrotia.golauncher.broadcast;

/**
 * 接收Broadcaster的数据变化通知
 */
public interface BroadcastObserver {
	void onBCChange(int changeType, int diffType, Object... values);
}
