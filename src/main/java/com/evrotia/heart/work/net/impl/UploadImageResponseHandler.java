/*
 * Reports the String the server returns for an uploaded image under what_upload_image. On success,
 * parseUploadImageResponse takes that String from the response's data field. On a transport
 * failure or server error it throws, and the throw ends in the UploadFileImpl's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class UploadImageResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final UploadImageCallbackFactory factory;

	UploadImageResponseHandler(UploadImageCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String raw, Object data) {
		onUploadImageSuccess(statusCode, headers, raw, (String)data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String raw, Object data) {
		onUploadImageFailed(statusCode, headers, throwable, raw, (String)data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure) throws Throwable {
		return parseUploadImageResponse(response, isFailure);
	}

	public void onUploadImageSuccess(int statusCode, Header[] headers, String data,
			String model) {
		// The value passed on is the String from getDataString, not the raw response body.
		factory.listener.onResult(HttpAction.what_upload_image, model);
	}

	public void onUploadImageFailed(int statusCode, Header[] headers,
			Throwable throwable, String data, String model) {
		factory.owner.handleError(factory.listener, HttpAction.what_upload_image, statusCode,
				throwable);
	}

	protected String parseUploadImageResponse(String data, boolean isFailure)
			throws Throwable {

		SupLog.debug(data + " isFailure = "+isFailure);
		if (isFailure) {
			// A throw on the failure path means onFailure gets no parsed String in its data
			// argument.
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			return response.getDataString();
		} else {
			// The server's error message becomes the Throwable's message.
			throw new Throwable(response.getErrorMessage());
		}
	}
}
