/*
 * Carries the AccountApi, listener, login name and AccountAction for one login request into a
 * LoginResponseHandler, which passes the name and action on to AccountApi.parseLoginResponse.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.NetListener;

class LoginCallbackFactory {
	final AccountApi owner;
	NetListener listener;
	String loginName;
	AccountAction action;

	public LoginCallbackFactory(AccountApi owner, NetListener listener, String loginName, AccountAction action) {
		this.owner = owner;
		this.listener = listener;
		this.loginName = loginName;
		this.action = action;
	}

	protected com.loopj.android.http.ResponseHandlerInterface createCallback() {
		return new LoginResponseHandler(this);
	}
}
