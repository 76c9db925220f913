/*
 * Reports the outcome of a logout request, which carries no data beyond success.
 * parseLogoutResponse yields true when the server reports success and throws otherwise. A throw
 * sends the call to onFailure and then to the owner's handleError under what_logout.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class LogoutResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final LogoutCallbackFactory factory;

	LogoutResponseHandler(LogoutCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
	                      String raw, Object data) {
		onLogoutSuccess(statusCode, headers, raw, (Boolean) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
	                      Throwable throwable, String raw, Object data) {
		onLogoutFailed(statusCode, headers, throwable, raw, (Boolean) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
	                                                              throws Throwable {
		return parseLogoutResponse(response, isFailure);
	}

	public void onLogoutSuccess(int statusCode, Header[] headers, String data,
	                                                   Boolean model) {
		SupLog.debug("log out " + model);
		// The listener may be null, in which case a successful logout is only logged.
		if(factory.listener != null) {
			factory.listener.onResult(HttpAction.what_logout, model);
		}
	}

	public void onLogoutFailed(int statusCode, Header[] headers, Throwable throwable,
	                                                String data, Boolean model) {
		// With no listener, the failure is dropped without reaching handleError.
		if(factory.listener != null) {
			factory.owner.handleError(factory.listener,
					HttpAction.what_logout, statusCode, throwable);
		}
	}

	protected Boolean parseLogoutResponse(String data, boolean isFailure)
	                                                                                             throws Throwable {
		SupLog.debug(data);
		if (isFailure) {
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			// Success is always reported as true; the response's data field is not read.
			return true;
		} else {
			// The server's error message becomes the Throwable's message passed to handleError.
			throw new Throwable(response.getErrorMessage());
		}
	}
}
