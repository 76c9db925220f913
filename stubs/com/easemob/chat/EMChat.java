/* Stand-in for the Easemob IM SDK (not available): SDK entry; init keeps the app context for broadcasts and the message file,
 * and resumes the session of the user who logged in with auto-login on, as the SDK does in a new process. */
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
        ChatStore.queue.clear(); // a new process has no broadcast under way, and a session only by auto-login
        ChatStore.current = ChatStore.context.getSharedPreferences("easemob", Context.MODE_PRIVATE).getString("autologin", null);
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

    /** On, the logged-in user's session is kept for the next process's init; off, none is. */
    public void setAutoLogin(boolean autoLogin) {
        if (ChatStore.context != null) {
            ChatStore.context.getSharedPreferences("easemob", Context.MODE_PRIVATE).edit()
                    .putString("autologin", autoLogin ? ChatStore.current : null).apply();
        }
    }

    public boolean isLoggedIn() {
        return ChatStore.current != null;
    }

    /** The app is ready: events kept for the logged-in user are handed on now. */
    public void setAppInited() {
        ChatStore.flush();
    }
}
