/*
 * Sends account requests for verification codes and the old-password check through the ApiClient
 * base. Each public method fills a sorted parameter map, signs it with signParams, resolves the
 * endpoint with buildUrl, and passes sendRequest a handler from a matching request builder. It
 * returns the RequestHandle, and results come back asynchronously through the given NetListener.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.RequestHandle;

import java.util.Map;
import java.util.TreeMap;

public class ContactNetManager extends ApiClient {

    public static ContactNetManager getInstance(Context context) {
        // Every call overwrites the context on the single shared instance, so the instance holds
        // the context from the latest getInstance call.
        ContactNetManagerHolder.instance.context = context;
        return ContactNetManagerHolder.instance;
    }
    
    public RequestHandle sendCode(String username, NetListener listener) {
        // A TreeMap keeps its keys sorted, so this map iterates as code_type and then username.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("username", username);
        params.put("code_type", "0");
        
        String requestPath = buildUrl("/accounts/code/send");
        return sendRequest(signParams(params), requestPath, new SendCodeRequestBuilder(this, listener).createHandler());
    }
    
    public RequestHandle verifyCode(NetListener listener, String username, String code) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("username", username);
        params.put("code_type", "0");
        params.put("code", code);
        
        String requestPath = buildUrl("/accounts/code/verify");
        return sendRequest(signParams(params), requestPath, new VerifyCodeRequestBuilder(this, listener).createHandler());
    }

    public RequestHandle checkOldPassword(NetListener listener, String oldPassword) {
        Map<String, String> params = new TreeMap<String, String>();
        // The access token is read from ChatManager2 at call time rather than passed in by the
        // caller.
        params.put("access_token", ChatManager2.getInstance().getAccessToken());
        params.put("old_password", oldPassword);

        String requestPath = buildUrl("/accounts/password/old");
        return sendRequest(signParams(params), requestPath, new CheckPasswordRequestBuilder(this, listener).createHandler());
    }
}
