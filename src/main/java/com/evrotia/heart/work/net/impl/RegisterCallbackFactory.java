/*
 * Carries the AccountApi, listener, AccountAction and login name for one registration into a
 * RegisterResponseHandler, which reuses the login parsing with that name and action.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.NetListener;

class RegisterCallbackFactory {
	final AccountApi owner;
	NetListener listener;
	AccountAction action;
	String loginName;

	public RegisterCallbackFactory(AccountApi owner, NetListener listener, AccountAction action, String loginName) {
		this.owner = owner;
		this.listener = listener;
		this.action = action;
		this.loginName = loginName;
	}

	protected com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new RegisterResponseHandler(this);
	}
}
