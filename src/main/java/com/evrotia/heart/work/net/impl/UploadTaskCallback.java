/*
 * Two-stage upload driven by RequestManager. doInBackground builds a field map from the task.
 * onSuccess casts its response to a Map and posts it as JSON through the AccountApi with an
 * upload-head handler.
 */
package com.evrotia.heart.work.net.impl;

import android.text.TextUtils;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ServerUrls;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

class UploadTaskCallback extends BaseResponseHandler {

    final UploadTask task;

    UploadTaskCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object response) {
        BaseJsonHttpResponseHandler responeHander = null;
        // Only type "avatar" gets a handler. For any other type no request is sent and the
        // listener is not called from here.
        if (TextUtils.equals(task.type, "avatar")) {

            responeHander = new UploadHeadFactory(task.manager, task.callback).newHandler();

        }
        if (responeHander != null) {
            task.manager.sendRequestWithPath(task.manager.toJsonParams((Map) response),
                    ServerUrls.getApiUrl(""), responeHander);
        }
    }

    @Override
    public void onFailure(Throwable ex) {
        if (TextUtils.equals(task.type, "avatar")) {
            // Failures report -201 to the listener for avatar or background. Any other type
            // reports nothing.
            task.callback.onError(HttpAction.what_upload_head, -201);
        } else if (TextUtils.equals(task.type, "background")) {
            task.callback.onError(HttpAction.what_upload_background, -201);
        }
    }

    @Override
    public Object doInBackground() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", task.uid);
        // The type doubles as the field name. For example, type "avatar" with uid "u1" gives the
        // map {uid=u1, avatar=value from readFileAsBase64}.
        String fieldType = task.type;
        params.put(fieldType, AppUtils.readFileAsBase64(task.file));
        return params;
    }
}
