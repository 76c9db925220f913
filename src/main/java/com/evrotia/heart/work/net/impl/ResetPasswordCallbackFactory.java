/*
 * Pairs the AccountApi with the listener for one password reset and hands both to a new
 * ResetPasswordResponseHandler.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class ResetPasswordCallbackFactory {
	final AccountApi owner;
	NetListener listener;

	public ResetPasswordCallbackFactory(AccountApi owner,
			NetListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	protected com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new ResetPasswordResponseHandler(this);
	}
}
