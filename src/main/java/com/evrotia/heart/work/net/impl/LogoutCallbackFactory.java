/*
 * Pairs the AccountApi with the listener for one logout request and hands both to a new
 * LogoutResponseHandler.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class LogoutCallbackFactory {
	final AccountApi owner;
	NetListener listener;

	public LogoutCallbackFactory(AccountApi owner, NetListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	protected com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new LogoutResponseHandler(this);
	}
}
