/*
 * Reports the outcome of a wallpaper report as a Boolean under what_wallpaper_report. It holds the
 * WallpaperNetApi only to call handleError. parseWallpaperReportResponse yields true on server
 * success and throws on a transport failure or server error, which routes the call through
 * onFailure to that handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;

import cz.msebera.android.httpclient.Header;

class WallpaperReportResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final WallpaperNetApi errorHandler;
	final NetListener listener;

	WallpaperReportResponseHandler(WallpaperNetApi errorHandler,
			NetListener listener) {
		this.errorHandler = errorHandler;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw,
			Object data) {
		onWallpaperReportSuccess(statusCode, headers, raw, (Boolean) data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String raw, Object data) {
		onWallpaperReportFailed(statusCode, headers, throwable, raw, (Boolean) data);
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
			throws Throwable {
		return parseWallpaperReportResponse(response, isFailure);
	}

	public void onWallpaperReportSuccess(int statusCode, Header[] headers, String data, Boolean model) {
		listener.onResult(HttpAction.what_wallpaper_report, model);
	}

	public void onWallpaperReportFailed(int statusCode, Header[] headers,
			Throwable throwable, String data, Boolean model) {
		errorHandler.handleError(listener, HttpAction.what_wallpaper_report, statusCode,
				throwable);
	}

	protected Boolean parseWallpaperReportResponse(String data, boolean isFailure)
			throws Throwable {

		if (isFailure) {
			// Throwing on the failure path leaves onFailure's data argument null.
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			// Success alone yields true; the response's data field is not read.
			return true;
		} else {
			// The server's error message becomes the Throwable's message that handleError
			// receives.
			throw new Throwable(response.getErrorMessage());
		}
	}
}
