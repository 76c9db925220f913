/*
 * Turns a login reply into an AccountBean and reports it. The library calls parseResponse off the
 * main thread, and parseLoginResponse rejects transport failures and server errors by throwing.
 * The library routes those throws to onFailure, and from there they go to the owner's handleError
 * under what_login. A parsed account instead reaches onSuccess, which starts the screen bubbles
 * with the owner's context before passing the account to the listener.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;

import cz.msebera.android.httpclient.Header;

class LoginResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final LoginCallbackFactory factory;

	LoginResponseHandler(LoginCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
	                      String raw, Object data) {
		onLoginSuccess(statusCode, headers, raw, (AccountBean) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
	                      Throwable throwable, String raw, Object data) {
		onLoginFailed(statusCode, headers, throwable, raw, (AccountBean) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
	                                                              throws Throwable {
		return parseLoginResponse(response, isFailure);
	}


	/**
	 * Special contacts are added before the bubbles start, and both steps run before the listener
	 * hears of the login.
	 */
	public void onLoginSuccess(int statusCode, Header[] headers, String data,
	                                                   AccountBean model) {
		SupLog.debugWithTimestamp("");

		ScreenBubbleService.addSpecialContacts();
		ScreenBubbleService.startBubbles(factory.owner.context);

		factory.listener.onResult(HttpAction.what_login, model);
	}

	public void onLoginFailed(int statusCode, Header[] headers, Throwable throwable,
	                                                String data, AccountBean model) {
		factory.owner.handleError(factory.listener,
				HttpAction.what_login, statusCode, throwable);
	}

	protected AccountBean parseLoginResponse(String data, boolean isFailure)
	                                                                                             throws Throwable {

		SupLog.debugWithTimestamp("");

		SupLog.debug(data + " isFailure = " + isFailure);

		// A throw on the failure path leaves onFailure with no parsed account, so its data
		// argument is null.
		if (isFailure) {
			throw new Throwable("-200");
		}

		com.evrotia.heart.work.net.ApiResponse response = new com.evrotia.heart.work.net.DataResponse(data);
		if (response.isSuccess()) {
			return factory.owner.parseLoginResponse(response, factory.loginName, factory.action);
		} else {
			// The server's error message becomes the Throwable's message, which handleError then
			// receives.
			throw new Throwable(response.getErrorMessage());
		}
	}
}
