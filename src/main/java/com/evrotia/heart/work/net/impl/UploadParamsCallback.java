/*
 * Runs an image upload in two steps. doInBackground builds the request fields, including the file
 * read as Base64, and onSuccess sends them through the UploadFileImpl with an
 * UploadImageCallbackFactory handler.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ServerUrls;

import java.util.HashMap;
import java.util.Map;

class UploadParamsCallback extends BaseResponseHandler {
	final UploadImageTask task;

	UploadParamsCallback(UploadImageTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object data) {
		// The cast expects the Map that doInBackground builds.
		task.owner.sendRequestWithPath(task.owner.toJsonParams((Map<String, Object>) data),
				ServerUrls.getApiUrl(""), new UploadImageCallbackFactory(task.owner, task.listener).createCallback());
	}

	@Override
	public void onFailure(Throwable throwable) {
		// A failure in the first step goes straight to the listener and does not pass through
		// handleError.
		task.listener.onError(HttpAction.what_upload_image, -201);
	}

	@Override
	public Object doInBackground() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", task.uid);
		map.put("file", AppUtils.readFileAsBase64(task.imageFile));
		map.put("fileType", UploadFileImpl.FileType.img.name());
		return map;
	}
}
