/*
 * Rewrites an image URL so the server returns a resized copy: "/dynamic/images" is inserted after
 * the authority, then w, h and an optional scale mode are appended. ImageDownloader later reads
 * these w and h parameters to choose its read timeout.
 */
package com.evrotia.heart.util;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.heart.log.SupLog;

import java.net.URI;
import java.net.URISyntaxException;

public class ImageUrlCropUtil {

	public static String cropUrl(String url, View v) {
		int width = ViewSizeHelper.getViewWidth(v);
		int height = ViewSizeHelper.getViewHeight(v);
		return cropUrl(url, width, height);
	}

	public static String cropUrl(String url, int width, int height) {
		return cropUrl(url, width, height, null);
	}

	public static String cropUrl(String url, int width, int height, CropType type) {

		SupLog.debug(url + ", " + width + ", " + height);
		// A null or empty url is returned unchanged before the size check, so no exception is
		// thrown for it.
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("width/height <= 0");
		}

		try {
			URI uri = new URI(url);

			String rootURL = uri.getAuthority();
			if (!TextUtils.isEmpty(rootURL)) {
				// insert the resize path after the host and append the target size
				url = url.replace(rootURL, rootURL + "/dynamic/images");
				url += (uri.getRawQuery() == null ? "?" : "&") + "w=" + width + "&h=" + height + getScaleParam(type);
			}

		} catch (URISyntaxException e) {
			// A malformed URL is returned unchanged.
			e.printStackTrace();
		}

		return url;
	}
	
	private static String getScaleParam(CropType type) {
		String scaleParam = "";
		if (type != null) {
			switch (type) {
			case WIDTH:
				scaleParam = "&sc=wm";
				break;
			case HEIGHT:
				scaleParam = "&sc=wh";
				break;
			}
		}
		return scaleParam;
	}

	/** 
	 * 
	 * 裁剪方向 
	 */
	enum CropType {
		/**
		 * NONE has no case in getScaleParam, so it adds no scale parameter, just as null does.
		 */
		WIDTH, HEIGHT, NONE
	}
}
