/*
 * Sends group requests through the ApiClient base: fetching group details and updating a group's
 * name, avatar or setting. Each method puts its arguments into a TreeMap, serializes it with
 * toJsonParams, resolves a path string with buildUrl, and calls sendRequestWithPath with a handler
 * from a request builder. Unlike ContactNetManager, parameters are sent as JSON and not passed
 * through signParams. Replies arrive asynchronously on the supplied NetListener.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.RequestHandle;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SupGroupNetManager extends ApiClient {

    public static SupGroupNetManager getInstance(Context context) {
        // Each call replaces the context of the shared instance, so the context in use is the one
        // from the latest caller.
        SupGroupNetManagerHolder.instance.context = context;
        return SupGroupNetManagerHolder.instance;
    }
    
    public RequestHandle fetchGroups(String uid, String[] groupIds,
            NetListener<List<SupGroupBean>> listener) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        // groupIds is stored as an array value, which is why this map is typed Map<String, Object>
        // rather than Map<String, String>.
        params.put("groupids", groupIds);

        String requestPath = buildUrl("70");
        return sendRequestWithPath(toJsonParams(params), requestPath,
                new GroupListRequestBuilder(this, listener).createHandler());
    }
    
    public RequestHandle updateGroupName(String uid, String groupId, String name, NetListener<String> listener) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("groupid", groupId);
        params.put("name", name);
        
        // updateGroupName and updateGroupAvatar share this function path. They differ only in sending
        // name or avatar, and both report the groupId on success.
        String requestPath = buildUrl("71");
        return sendRequestWithPath(toJsonParams(params), requestPath,
                new GroupUpdateRequestBuilder(this, listener, groupId).createHandler());
    }
    
    public RequestHandle updateGroupAvatar(String uid, String groupId, String avatar, NetListener<String> listener) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("groupid", groupId);
        params.put("avatar", avatar);
        
        String requestPath = buildUrl("71");
        return sendRequestWithPath(toJsonParams(params), requestPath,
                new GroupUpdateRequestBuilder(this, listener, groupId).createHandler());
    }
    
    public RequestHandle updateGroupSetting(String uid, String groupId,
            int setting, NetListener<String> listener) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("groupid", groupId);
        // setting is autoboxed to Integer. The same value is handed to GroupSettingRequestBuilder
        // so it can be echoed back on success.
        params.put("setting", setting);

        String requestPath = buildUrl("73");
        return sendRequestWithPath(toJsonParams(params), requestPath,
                new GroupSettingRequestBuilder(this, listener, setting).createHandler());
    }
}
