/*
 * Bundles the AccountApi, account and listener that a profile-update request needs, and hands
 * itself to a new UpdateProfileHandler, which reads these package-visible fields when the response
 * arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.net.NetListener;

class AccountCallbackFactory {
	final AccountApi owner;
	NetListener listener;
	AccountBean account;

	public AccountCallbackFactory(AccountApi owner, AccountBean account, NetListener listener) {
		this.owner = owner;
		this.listener = listener;
		this.account = account;
	}

	public com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new UpdateProfileHandler(this);
	}
}
