/*
 * Parses a registration reply the same way a login is parsed. A successful response goes through
 * AccountApi.parseLoginResponse with the factory's login name and action, and the resulting
 * AccountBean reaches the listener under what_register. Transport failures and server errors throw
 * and end in the owner's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class RegisterResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final RegisterCallbackFactory factory;

	RegisterResponseHandler(RegisterCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String raw, Object data) {
		onRegisterSuccess(statusCode, headers, raw, (AccountBean)data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String raw, Object data) {
		onRegisterFailed(statusCode, headers, throwable, raw, (AccountBean)data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
			throws Throwable {
		return parseRegisterResponse(response, isFailure);
	}

	public void onRegisterSuccess(int statusCode, Header[] headers, String data,
			AccountBean model) {
		// Unlike a login, success here starts no bubbles; it only notifies the listener.
		factory.listener.onResult(HttpAction.what_register, model);
	}

	public void onRegisterFailed(int statusCode, Header[] headers,
			Throwable throwable, String data, AccountBean model) {
		factory.owner.handleError(factory.listener, HttpAction.what_register, statusCode,
				throwable);
	}

	protected AccountBean parseRegisterResponse(String data, boolean isFailure)
			throws Throwable {
		SupLog.debugWithTimestamp("");
		SupLog.debug(data + " isFailure = "+isFailure);

		if (isFailure) {
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			return factory.owner.parseLoginResponse(response, factory.loginName, factory.action);
		} else {		    
			// The message is the numeric error code as text, so code 5 becomes "5"; the login
			// handler uses the server's error message here instead.
			throw new Throwable(response.getErrorCode()+"");
		}
	}
}
