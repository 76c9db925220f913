/*
 * Parses a wallpaper upload-date reply into one of two shapes, chosen by the wallpaperDisable flag
 * in the data object, and passes the resulting object to the listener under
 * what_wallpaper_upload_date. Transport failures and server errors throw and reach the
 * WallpaperNetApi's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.UserAppealModel;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;

import cz.msebera.android.httpclient.Header;

class WallpaperUploadDateHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final WallpaperNetApi errorHandler;
	final NetListener listener;

	WallpaperUploadDateHandler(WallpaperNetApi errorHandler, NetListener listener) {
		this.errorHandler = errorHandler;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String raw, Object data) {
		listener.onResult(HttpAction.what_wallpaper_upload_date, data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String raw, Object data) {
		errorHandler.handleError(listener, HttpAction.what_wallpaper_upload_date, statusCode, throwable);
	}

	@Override
	protected Object parseResponse(String data, boolean isFailure)
			throws Throwable {

		if (isFailure) {
			throw new Throwable("-200");
		}

		ApiResponse response = new DataResponse(data);
		if (response.isSuccess()) {
			// A true flag maps the whole data object, flag included, to UserAppealModel.
			if (response.getDataObject().get("wallpaperDisable").getAsBoolean()) {
				return ApiClient
						.getGson()
						.fromJson(response.getDataObject(),
								UserAppealModel.class);
			} else {
				// The Boolean flag is removed first because it cannot be read as a Long; for
				// example, {"wallpaperDisable":false,"x":7} becomes the map {x=7}.
				response.getDataObject().remove("wallpaperDisable");
				return ApiClient
					.getGson()
					.fromJson(response.getDataObject(), new WallpaperDisableMapToken().getType());
			}
		} else {
			throw new Throwable(response.getErrorMessage());
		}
	}

}
