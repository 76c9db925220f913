/*
 * Singleton client for contact and message endpoints. Each request method collects parameters into
 * a map, encodes them with toJsonParams, and sends them to a path from buildUrl. Each request also
 * gets a handler from a small helper object that keeps this client and the listener. That handler
 * later reports through the listener or through handleError. getInstance replaces the shared
 * context on every call, and helpers such as AgreeContactFactory read it when a response arrives.
 * getContacts instead filters the in-memory contact list and sends nothing.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ChatManager.MsgType;
import com.evrotia.heart.work.action.ContactAction;
import com.evrotia.heart.work.action.UserRequestType;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactNetwork extends ApiClient {

    public static ContactNetwork getInstance(Context context) {
        // Every call overwrites the one shared context with the application context, so the
        // singleton never holds a passed-in Activity. A null argument clears it, and pending
        // handlers see whichever value was set last.
        JsonHolder.network.context = context == null ? null : context.getApplicationContext();
        return JsonHolder.network;
    }
    
    public RequestHandle fetchFansCount(String uid, String friendId,NetListener callback){
        // TreeMap keeps keys sorted, so toJsonParams receives touid before uid. The methods that
        // use HashMap give no fixed order.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("touid", friendId);

        FansRequestParams fans = new FansRequestParams(this, callback, friendId);

        return sendRequestWithPath(toJsonParams(params), buildUrl("214"), fans.createResponseHandler());
    }
    
    public RequestHandle applyContact(NetListener<String> callback, 
            String uid, String friendId, String accessory) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("friendid", friendId);
        // Apply, agree and delete all post to path "20" and differ only in this action value.
        params.put("action", ContactAction.apply);
        params.put("accessory", accessory);
        // setCallback is chained before newHandler, and the handler reads the callback from this
        // factory when the response arrives.
        ApplyContactFactory factory = new ApplyContactFactory(this).setCallback(callback);
        return sendRequestWithPath(toJsonParams(params), buildUrl("20"), factory.newHandler());
    }
    
    public RequestHandle agreeContact(NetListener<ContactBean> callback, 
            String uid, String friendId) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("friendid", friendId);
        params.put("uid", uid);
        params.put("action", ContactAction.agree);
        // This factory's handler saves the returned contact locally before the listener runs.
        AgreeContactFactory factory = new AgreeContactFactory(this, callback);
        return sendRequestWithPath(toJsonParams(params), buildUrl("20"), factory.newHandler());
    }
    
    public RequestHandle deleteContact(NetListener<String> callback, 
            String uid, String friendId) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        params.put("friendid", friendId);
        params.put("action", ContactAction.del);

        // friendId is kept in the factory with the listener, for the handler that newHandler
        // creates.
        DeleteContactFactory factory = new DeleteContactFactory(this, callback, friendId);
        return sendRequestWithPath(toJsonParams(params), buildUrl("20"), factory.newHandler());
    }
    
    /**
     * 更新单个联系人设置
     */
    public RequestHandle updateContactSetting(NetListener callback,
            String uid, ContactBean beans, int settings) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("uid", uid);
        // beans must be non-null. Its uid is sent as the friend id, and its current remark is sent
        // alongside the new setting value.
        params.put("friendid", beans.getUid());
        params.put("setting", settings);
        params.put("remark", beans.getRemark());

        ContactSettingRequestBuilder builder = new ContactSettingRequestBuilder(this, callback,
                beans, settings);
        return sendRequestWithPath(toJsonParams(params), buildUrl("22"), builder.createHandler());
    }
    
    public RequestHandle updateRemark(NetListener<ContactBean> callback, String friendId, String remark) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // The sender uid comes from the current session in ChatManager2, not from a parameter.
        params.put("uid", ChatManager2.getInstance().getCurrentUid());
        params.put("friendid", friendId);
        params.put("remark", remark);

        ContactRequestHolder contactRequest = new ContactRequestHolder(this, callback, friendId,
                remark);
        return sendRequestWithPath(toJsonParams(params), buildUrl("22"),
                contactRequest.createResponseHandler());
    }
    
    public RequestHandle getContactsByUids(String uid,String[] uids,NetListener<Map<String, ContactBean>> callback) {
        
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        // uids is put in as a String array, left to toJsonParams to encode.
        params.put("uids",uids);
        params.put("requestType", UserRequestType.id);
        ContactSyncHolder sync = new ContactSyncHolder(this,callback);
        
        return sendRequestWithPath(toJsonParams(params), buildUrl("18"), sync.createResponseHandler());
    }

    public RequestHandle searchContact(String uid, String search, NetListener callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("search", search);
        ContactInfoRequestBuilder builder = new ContactInfoRequestBuilder(this, callback);
        return sendRequestWithPath(toJsonParams(params), buildUrl("19"), builder.createHandler());
    }
    
    /**
     * 获取联系人列表
     * @param setting 需要过滤出的联系人类型
     */
    public List<ContactBean> getContacts(int setting,NetListener callback) {
        // Reads the list ChatManager2 holds and skips null entries. A bean is kept only when
        // getSettings(setting) is false, so contacts that have the setting are filtered out. The
        // result is a new list, which is empty when every bean matches.
        List<ContactBean> beans = ChatManager2.getInstance().getContacts();
        List<ContactBean> filters = new ArrayList<ContactBean>();
        for (ContactBean bean : beans) {
            if(null == bean){
                continue;
            }
            if (!bean.getSettings(setting)) {
                filters.add(bean);
            }
        }
        return filters;
    }
    
    public RequestHandle sendMessage(String content,MsgType messageType,MagicType magicType,NetListener callback){
        Map<String,Object> params = new HashMap<String, Object>();
        // getCurrentAccount() must be non-null, since its uid is read directly.
        params.put("uid", ChatManager2.getInstance().getCurrentAccount().getUid());
        // Null or empty content is left out of the request entirely, and magicType is added only
        // when it is set.
        if(!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        params.put("messageType", messageType);
        if(null != magicType){
            params.put("magicType", magicType);
        }

        TeamGetRequestBuilder builder = new TeamGetRequestBuilder(this, callback);
        return sendRequestWithPath(toJsonParams(params), buildUrl("200"), builder.createHandler());
    }
    
    public RequestHandle sendRichMessage(String content,Hashtable<String, Object> map,String url,MsgType messageType,MagicType magicType,NetListener callback){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("uid", ChatManager2.getInstance().getCurrentAccount().getUid());
        params.put("", content);
        params.put("messageType", messageType);
        // Unlike sendMessage, every key here is put even when its value is null, and content
        // carries the Hashtable instead of text.
        params.put("content", map);
        params.put("url", url);
        params.put("magicType", magicType);
        TeamUploadRequestBuilder builder = new TeamUploadRequestBuilder(this, callback);
        return sendRequestWithPath(toJsonParams(params), buildUrl("203"), builder.createHandler());
    }
}
