/*
 * Sends form-encoded POST requests with the loopj async client and shares one Gson instance for
 * request and response JSON. Callers build a parameter map, usually wrapped by toJsonParams into a
 * single data field, and then call sendRequestWithPath. That method appends the access token,
 * version code and device id to the URL, and sendRequest then logs and posts it. Failures from
 * response handlers come back through handleError, which turns a thrown message into a numeric
 * code for the listener's onError. Subclasses get URL building from ServerUrls and must set
 * context before sending.
 */
package com.evrotia.heart.work.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.utils.DeviceManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiClient extends ServerUrls {
    private static com.google.gson.Gson gson;

    /**
     * Created on the first call and reused after that. Nulls are written as JSON null, maps with
     * non-string keys are serialized as arrays of entries, and characters such as < and = are left
     * unescaped.
     */
    public static com.google.gson.Gson getGson() {
        if (null == gson) {
            gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().disableHtmlEscaping().create();
        }
        return gson;
    }

    /**
     * Passed to the loopj client as the request's context. Subclass getInstance methods overwrite
     * it on a shared instance, so the latest caller's context is the one used.
     */
    public Context context;

    /**
     * 发起请求
     */
    protected RequestHandle sendRequest(Map<String, String> params, String path, ResponseHandlerInterface responseHandler) {
        // A new client is made for each request, with a 60-second timeout and logging that follows
        // SupLog's switch.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.setLoggingEnabled(SupLog.isLogEnabled());
        logRequest(params, path);
        // Parameters go in the POST body, not the URL. The handler receives the result
        // asynchronously, and the returned handle can be used to cancel the request.
        return client.post(context, path, new RequestParams(params), responseHandler);
    }

    /**
     * 发起请求（附带访问标识、版本号和设备标识）
     */
    public RequestHandle sendRequestWithPath(Map<String, String> params, String path,
            ResponseHandlerInterface responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.setLoggingEnabled(SupLog.isLogEnabled());
        // For a main API call the path already holds a query such as ...?funid=11. The appended
        // parts then read &access_token=...&ver=...&aid=..., and they rely on that existing ? to
        // form one query string.
        return sendRequest(params, appendAccessToken(path), responseHandler);
    }

    /**
     * 请求参数序列化：data字段为json串
     */
    public Map<String, String> toJsonParams(Map<String, Object> params) {
        // The whole map becomes one JSON string under the key data; for example, {uid=42} is sent
        // as data={"uid":"42"}.
        Map<String, String> post = new HashMap<String, String>();
        post.put("data", getGson().toJson(params));
        return post;
    }

    /**
     * 请求参数签名
     */
    protected Map<String, String> signParams(Map<String, String> params) {
        // Mutates and returns the given map. It adds client_id, joins every entry as key=value# in
        // the map's iteration order, and appends the APP_SECRET value. The SHA-1 hex of that
        // string is stored as hmac, so the digest depends on the order the map iterates in.
        params.put("client_id", AppUtils.getManifestString("APP_KEY", ""));
        StringBuilder hmac = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            hmac.append(entry.getKey()).append("=").append(entry.getValue()).append("#");
        }
        hmac.append(AppUtils.getManifestString("APP_SECRET", ""));
        params.put("hmac", AppUtils.sha1Hex(hmac.toString()));
        SupLog.debug("hmac sha1 : " + AppUtils.sha1Hex(hmac.toString()));
        return params;
    }

    private String appendAccessToken(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        // The token is skipped only when the whole string equals one of these three values, and
        // any other URL gets it. The version and device id are appended in every case.
        if (!TextUtils.equals(url, "11")
                && !TextUtils.equals(url, "10")
                && !TextUtils.equals(url, "/accounts/code/send")) { // 带上访问标识
            urlBuilder.append("&access_token=" + ChatManager2.getInstance().getAccessToken());
        }
        return appendVersion(urlBuilder.toString());
    }

    private String appendVersion(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("&ver=").append(AppUtils.getVersionCode());
        return appendDeviceId(urlBuilder.toString());
    }

    private String appendDeviceId(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("&aid=").append(DeviceManager.getAndroidId());
        return urlBuilder.toString();
    }

    // 打印请求
    private void logRequest(Map<String, String> params, String path) {
        StringBuffer sb = new StringBuffer(path).append("&");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        SupLog.debug(sb.toString());
    }

    // 对异常码处理，目前没有明确含义，只做了码的区分
    public void handleError(NetListener callback, HttpAction what, int statusCode, Throwable throwable) {
        // Handlers throw a Throwable whose message is a code, such as -200 for a failed exchange
        // or the server's error_code. A numeric message becomes the code, and any other message
        // falls back to -200.
        int code = 0;
        String message = "";
        try {
            code = Integer.valueOf(throwable.getMessage());
            message = "error : ";
        } catch (Exception e) {
            message = throwable.getMessage();
            e.printStackTrace();
            code = -200;
        }

        // A handler that fails while parsing a 200 response arrives here with status 200, so the
        // parsed code replaces it; for example, error_code 5 yields onError(what, 5). Other HTTP
        // statuses are passed on unchanged.
        if (statusCode == 200) {
            statusCode = code;
        }
        message += statusCode;

        // No listener is called when either the callback or the action is null.
        if (callback == null || what == null)
            return;
        callback.onError(what, statusCode);
    }
}
