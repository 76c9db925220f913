/*
 * Builds the JSON payloads for register, login, logout, profile update, password change and phone
 * check. Each call posts through sendRequestWithPath to a numbered main API function, with a
 * callback factory that turns the reply into listener calls. getInstance hands out one shared
 * instance after replacing its context. parseLoginResponse stores the logged-in account and merges
 * the returned friends into the in-memory contact map and the contact store.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.utils.DeviceManager;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 账号网络接口
 */
public class AccountApi extends ApiClient {

    public static AccountApi getInstance(Context context) {
        // Every call overwrites the context on the one shared instance, so requests use whichever
        // context was passed last.
        PhoneCheckHolder.instance.context = context;
        return PhoneCheckHolder.instance;
    }

    public RequestHandle register(NetListener callback,
            String account, String verification, String password, AccountAction type) {
        // A TreeMap keeps the JSON keys sorted by name. nickname is sent empty, and the device id
        // comes from DeviceManager under the key UUID.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("username", account);
        map.put("password", password);
        map.put("type", type);
        map.put("nickname", "");
        map.put("deviceId", DeviceManager.getOrCreateId(context, "UUID"));
        map.put("device", DeviceManager.loadDevice(context));

        // Function 10. The factory also receives the type and account for its reply handling.
        return sendRequestWithPath(toJsonParams(map), getApiUrl("10"),
                new RegisterCallbackFactory(this, callback, type, account).createCallback());
    }

    public RequestHandle login(NetListener<AccountBean> callback, String account, String password,
            AccountAction type) {
        SupLog.debugWithTimestamp("\u767b\u5f55 start --->");
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("username", account);
        map.put("password", password);
        map.put("type", type);
        map.put("deviceId", DeviceManager.getOrCreateId(context, "UUID"));

        return sendRequestWithPath(toJsonParams(map), getApiUrl("11"),
                new LoginCallbackFactory(this, callback, account, type)
                        .createCallback());
    }

    // 补充登陆逻辑
    AccountBean parseLoginResponse(ApiResponse response, String account,
            AccountAction type) throws JsonSyntaxException {
        // Reads data.userBase into the bean, then takes the account id and type from the caller's
        // arguments. An email or mobile login also sets that field from the account.
        AccountBean bean = getGson().fromJson(response.getDataObject().get("userBase"),
                AccountBean.class); // 解析结果
        bean.setAccount_id(account);
        bean.setAccount_type(type.getValue());
        switch (type) {
            case email:
                bean.setEmail(account);
                break;
            case mobile:
                bean.setMobile(account);
                break;
            default:
                break;
        }

        // 处理当前登录用户
        AccountManager.getInstance().setLastLoginUser(context, bean.getUid());
        ChatManager2.getInstance().saveAccount(bean); // 保存账号信息

        // 从返回json中取出朋友列表的json，解析并保存入库
        List<ContactBean> contacts = getGson().fromJson(response.getDataObject().get("friendInfos"),
                new ContactListTypeToken2(this).getType());
        Map<String, ContactBean> map = ChatManager2.getInstance().getContactMap();
        // A null or empty friendInfos list skips the loop. Contacts already in the map keep their
        // existing object, while every returned contact, new or not, gets pinyin fields and is
        // saved to ContactManager.
        if (contacts != null && contacts.size() > 0) {
            for (ContactBean c : contacts) {
                SupLog.debug("insert into contactInfo and current info id = " + c.getUid());
                ContactPinyin.initPinyin(c);
                if (!map.containsKey(c.getUid())) {
                    map.put(c.getUid(), c);
                }
                ContactManager.saveContact(context, c); // 保存到临时朋友列表
            }
        }
        SupLog.debugWithTimestamp("\u767b\u5f55 \u89e3\u6790\u6570\u636e \uff1a end --->");
        return bean;
    }

    public RequestHandle logout(String uid, NetListener callback) {
        // With no uid, no request is sent and null is returned, so callers must handle a null
        // handle.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        return sendRequestWithPath(toJsonParams(map), getApiUrl("16"),
                new LogoutCallbackFactory(this, callback).createCallback());
    }

    public void uploadAvatar(NetListener<AccountBean> callback, String uid, File file) {
        new UploadTask(this, callback, "avatar", uid, file).execute();
    }

    public RequestHandle updateProfile(AccountBean accountBean, NetListener<AccountBean> callback) {
        Map<String, Object> map = new TreeMap<String, Object>();
        // The whole bean is serialized under base by the shared Gson, nulls included, and sent to
        // function 12.
        map.put("base", accountBean);
        map.put("uid", accountBean.getUid());

        return sendRequestWithPath(toJsonParams(map), getApiUrl("12"),
                new AccountCallbackFactory(this, accountBean, callback).createCallback());
    }

    public RequestHandle changePassword(NetListener callback, String uid,
            String password) {
        // Only the logged-in account's own uid is accepted; any other uid returns null without
        // sending a request.
        if (!ChatManager2.getInstance().getCurrentAccount().getUid().equals(uid))
            return null;

        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("uid", uid);
        map.put("newPassWord", password);

        return sendRequestWithPath(toJsonParams(map), getApiUrl("15"),
                new ResetPasswordCallbackFactory(this, callback).createCallback());
    }

    public RequestHandle checkPhoneRegistered(String account, NetListener callback) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("username", account);
        map.put("type", AccountAction.mobile);

        return sendRequestWithPath(toJsonParams(map), getApiUrl("0"),
                new PhoneCheckCallbackFactory(this, callback).createCallback());
    }

}
