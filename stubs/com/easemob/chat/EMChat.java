/* Stand-in for the Easemob IM SDK (not available): SDK entry; init keeps the app context for broadcasts and the message file. */
package com.easemob.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        ChatStore.context = context.getApplicationContext();
        ChatStore.current = null; // a new process has no session and no broadcast under way
        ChatStore.queue.clear();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            EMChatConfig.getInstance().APPKEY = info.metaData == null ? null
                    : info.metaData.getString("EASEMOB_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            EMChatConfig.getInstance().APPKEY = null;
        }
    }

    public String getAppkey() {
        return EMChatConfig.getInstance().APPKEY;
    }

    /** The stand-in writes no SDK log to switch. */
    public void setDebugMode(boolean debugMode) {
    }

    /** Sessions live only as long as the process, so there is no stored login to resume. */
    public void setAutoLogin(boolean autoLogin) {
    }

    public boolean isLoggedIn() {
        return ChatStore.current != null;
    }

    /** The app is ready: events kept for the logged-in user are handed on now. */
    public void setAppInited() {
        ChatStore.flush();
    }
}
