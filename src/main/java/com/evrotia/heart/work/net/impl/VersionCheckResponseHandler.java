/*
 * Turns a version-check reply into an ApkVersion for the listener under what_update_version. On
 * success, parseVersionResponse maps the response's data object to ApkVersion with the shared
 * Gson; otherwise it throws. After a throw the library calls onFailure, which hands the Throwable
 * to the AppVersionChecker's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;

import cz.msebera.android.httpclient.Header;

class VersionCheckResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final VersionCheckCallbackFactory factory;

	VersionCheckResponseHandler(VersionCheckCallbackFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
	                      String raw, Object data) {
		onVersionReceived(statusCode, headers, raw, (ApkVersion) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
	                      Throwable throwable, String raw, Object data) {
		onVersionFailed(statusCode, headers, throwable, raw, (ApkVersion) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
	                                                              throws Throwable {
		return parseVersionResponse(response, isFailure);
	}


	public void onVersionReceived(int statusCode, Header[] headers, String data,
	                                                   ApkVersion model) {
		factory.listener.onResult(HttpAction.what_update_version, model);
	}

	public void onVersionFailed(int statusCode, Header[] headers, Throwable throwable,
	                                                String data, ApkVersion model) {
		factory.owner.handleError(factory.listener,
				HttpAction.what_update_version, statusCode, throwable);
	}

	protected ApkVersion parseVersionResponse(String data, boolean isFailure)
	                                                                                             throws Throwable {
		// The body is logged twice, once with a timestamp and once with the failure flag.
		SupLog.debugWithTimestamp(data + "");

		SupLog.debug(data + " isFailure = " + isFailure);

		if (isFailure) {
			throw new Throwable("-200");
		}

		com.evrotia.heart.work.net.ApiResponse response = new com.evrotia.heart.work.net.DataResponse(data);
		if (response.isSuccess()) {
			// Gson fills only the ApkVersion fields whose names match keys in the data object;
			// fields with no matching key keep their defaults.
			return ApiClient.getGson().fromJson(response.getDataObject(), ApkVersion.class);
		} else {
			// The message is the error code as text, so code 3 becomes "3"; the server's error
			// message is not used here.
			throw new Throwable(response.getErrorCode() + "");
		}
	}
}
