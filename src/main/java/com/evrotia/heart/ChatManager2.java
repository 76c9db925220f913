/*
 * Holds a process-wide singleton, created by init with a Context. On creation it starts the chat
 * SDK, a contact listener, statistics, a schedule service and a background device-info task, and
 * afterwards it answers queries about the signed-in account and its contacts. Every account query
 * goes through getCurrentAccount, which looks up the last-login uid and loads that account on each
 * call, so results follow whichever user logged in last. Contact queries reload the whole map for
 * the current uid and filter it. init must run before getInstance or getContext return non-null.
 */
package com.evrotia.heart;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMContactManager;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.statistics.StatisticManager;
import com.evrotia.heart.statistics.service.SheduleService;
import com.evrotia.heart.ui.contact.ContactEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager2 {
    /**
     * Both helpers are resolved once, when the class loads and before init runs, and every caller
     * shares them.
     */
    public static HxChatHelper chatSdk = HxChatHelper.getInstance2();
    public static AccountManager accountManager = AccountManager.getInstance();
    
    /**
     * Null until init runs; before that, getInstance returns null and getContext returns null.
     */
    private static ChatManager2 instance;
    
    private Context context;
    
    private String userTag;
    
    private ChatManager2(Context context) {
        this.context = context; 
    }
    
    /**
     * Each call builds a fresh instance and reruns setup, which calls setContactListener and
     * registerListeners again.
     */
    public static void init(Context context) {
        // The instance must be assigned before setup runs, because setup reads the context through
        // the static getContext, which would still return null otherwise.
        instance = new ChatManager2(context);
        
        instance.setup();
    }
    
    public static ChatManager2 getInstance() {
        return instance;
    }
    
    public static Context getContext() {
        return instance != null ? instance.context : null;
    }
    
    public void setup() {
        boolean inited = chatSdk.init(getContext());
        SupLog.debug("huan xin inited " + inited + " & appkey : " + EMChat.getInstance().getAppkey()
                + " APPKEY : " + EMChatConfig.getInstance().APPKEY);
        
        EMContactManager.getInstance().setContactListener(new ContactEventListener(getContext()));
        
        // A failure registering listeners is only printed, so statistics, the schedule service and
        // the device task below still start.
        try {
            chatSdk.registerListeners();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        // init statistics manager
        StatisticManager.initSdk(getContext());
        SheduleService.start(getContext());
        
        // init device task
        new DeviceInitTask(this).execute();
    }
    
    @Deprecated
    public Map<String, ContactBean> getContactMap() {
        return ContactManager.loadContacts(getCurrentUid());
    }
    
    public List<ContactBean> getContacts() {
        Map<String, ContactBean> map = ContactManager.loadContacts(getCurrentUid());
        List<ContactBean> lst = new ArrayList<ContactBean>();
        // Keeps only beans whose isContact is true, in whatever order the loaded map iterates.
        for(ContactBean bean : map.values()) {
            if(bean.isContact()) {
                lst.add(bean);
            }
        }
        
        return lst;
    }
    
    /**
     * Re-keys contacts by getUid. If two beans share a uid, the one iterated later overwrites the
     * earlier.
     */
    public Map<String, ContactBean> getContactMapByUid() {
        Map<String, ContactBean> tmp = ContactManager.loadContacts(getCurrentUid());
        Map<String, ContactBean> ret = new HashMap<String, ContactBean>();
        for(ContactBean bean : tmp.values()) {
            if(bean.isContact()) {
                ret.put(bean.getUid(), bean);
            }
        }
        
        return ret;
    }
    
    public List<ContactBean> getFriends() {
        Map<String, ContactBean> map = ContactManager.loadContacts(getCurrentUid());
        List<ContactBean> lst = new ArrayList<ContactBean>();
        for(ContactBean bean : map.values()) {
            if(bean.isFriend()) {
                lst.add(bean);
            }
        }
        
        return lst;
    }
    
    /**
     * An empty or null uid yields "", the current user's uid yields the account nickname, and any
     * other uid yields the contact's display name, or the uid itself when no contact is found.
     */
    public String getDisplayName(String uid) {
        String name = "";
        if(TextUtils.isEmpty(uid)) {
            
        } else if(TextUtils.equals(getCurrentUid(), uid)) {
            name = getCurrentNickName();
        } else {
            ContactBean bean = ContactManager.getContact(uid);
            if(bean != null) {
                name = bean.getDisplayName();
            } else {
                // unknown contact: fall back to the uid
                name = uid;
            }
        }
        
        return name;
    }
    
    /**
     * Unlike getDisplayName, an unknown uid yields an empty string here, not the uid.
     */
    public String getAvatar(String uid) {
        String avatar = "";
        if(TextUtils.isEmpty(uid)) {
            
        } else if(TextUtils.equals(getCurrentUid(), uid)) {
            avatar = getCurrentAvatar();
        } else {
            ContactBean bean = ContactManager.getContact(uid);
            if(bean != null) {
                avatar = bean.getAvatar();
            }
        }
        
        return avatar;
    }
    
    /**
     * Returns "" rather than null when no account loads, while the nickname and avatar getters
     * below return null in that case.
     */
    public String getCurrentUid() {
        AccountBean account = getCurrentAccount();
        return account != null ? account.getUid() : "";
    }
    
    public String getCurrentNickName() {
        AccountBean account = getCurrentAccount();
        return account != null ? account.getNickName() : null;
    }
    
    public String getCurrentAvatar() {
        AccountBean account = getCurrentAccount();
        return account != null ? account.getAvatar() : null;
    }
    
    public void logout(EMCallBack callback) {
        
        chatSdk.logout(callback);
    }
    
    public String getAccessToken() {
        String accessToken = "";
        AccountBean account = getCurrentAccount();
        accessToken = (account == null) ? "" : account.getAccess_token();
        
        return accessToken;
    }
    
    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }
    
    /**
     * There is no cache: every call repeats the last-login lookup and loadAccount, so each getter
     * above pays that cost. An empty uid skips loading and returns null.
     */
    public AccountBean getCurrentAccount() {
        String uid = AccountManager.getInstance().getLastLoginUser(getContext());
        AccountBean account = null;
        if(!TextUtils.isEmpty(uid)) {
            account = accountManager.loadAccount(uid);
        }
        
        return account;
    }
    
    public AccountBean saveAccount(AccountBean account) {
        return accountManager.saveAccount(account);
    }
    
}
