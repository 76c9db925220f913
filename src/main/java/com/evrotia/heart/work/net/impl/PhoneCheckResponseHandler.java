/*
 * Reports the Boolean answer to a phone check under what_check_phone. Only a transport failure
 * throws in parsePhoneCheckResponse, and only that case reaches the owner's handleError. A
 * server-side error is turned into a false result and delivered through onSuccess like a normal
 * answer.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class PhoneCheckResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final PhoneCheckCallbackFactory factory;

	PhoneCheckResponseHandler(PhoneCheckCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
	                      String raw, Object data) {
		onPhoneCheckSuccess(statusCode, headers, raw, (Boolean) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
	                      Throwable throwable, String raw, Object data) {
		onPhoneCheckFailed(statusCode, headers, throwable, raw, (Boolean) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
	                                                              throws Throwable {
		return parsePhoneCheckResponse(response, isFailure);
	}

	public void onPhoneCheckSuccess(int statusCode, Header[] headers, String data,
	                                                   Boolean model) {
		// The listener is not null-checked here, unlike in the logout handler.
		factory.listener.onResult(HttpAction.what_check_phone, model);
	}

	public void onPhoneCheckFailed(int statusCode, Header[] headers, Throwable throwable,
	                                                String data, Boolean model) {
		factory.owner.handleError(factory.listener,
				HttpAction.what_check_phone, statusCode, throwable);
	}

	protected Boolean parsePhoneCheckResponse(String data, boolean isFailure)
	                                                                                             throws Throwable {
		SupLog.debug(data);
		if (isFailure) {
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			// The Boolean comes from the response's data field, as read by getDataBoolean.
			return response.getDataBoolean();
		} else {
			// Because this returns false instead of throwing, the listener receives a server error
			// and a negative answer in the same form.
			return false;
		}
	}
}
