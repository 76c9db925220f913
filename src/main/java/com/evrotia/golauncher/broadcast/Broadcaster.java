/*
 * Keeps a list of observers and calls each one synchronously, in registration order, on every
 * broadCast.
 */
package com.evrotia.golauncher.broadcast;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据对象的变化通知：注册的观察者按注册顺序收到broadCast的内容
 */
public class Broadcaster {
	/**
	 * Copy-on-write lets observers register or unregister during a broadcast; the running loop
	 * still sees the list as it was when the loop started.
	 */
	private final CopyOnWriteArrayList<BroadcastObserver> observers = new CopyOnWriteArrayList<BroadcastObserver>();

	public void registerObserver(BroadcastObserver observer) {
		if (observer != null) {
			// Null observers and duplicates are ignored.
			observers.addIfAbsent(observer);
		}
	}

	public void unRegisterObserver(BroadcastObserver observer) {
		observers.remove(observer);
	}

	public void broadCast(int changeType, int diffType, Object... values) {
		for (BroadcastObserver observer : observers) {
			observer.onBCChange(changeType, diffType, values);
		}
	}
}
