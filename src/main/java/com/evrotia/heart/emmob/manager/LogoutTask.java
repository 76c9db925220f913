/*
 * Logs the current account out. logout first clears local session state, then asks ChatManager2 to
 * log out with a LogoutCallback that finishes the job. The fields stay package-readable so that
 * LogoutCallback can reach them.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;

import com.easemob.EMCallBack;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;

class LogoutTask {
    Context context;
    EMCallBack callback;
    final AccountManager sessionManager;

    public LogoutTask(AccountManager sessionManager, Context context, EMCallBack callback) {
        super();
        this.sessionManager = sessionManager;
        this.context = context;
        this.callback = callback;
    }

    public void logout() {
        try {
            ScreenBubbleService.stopBubbleService(context);

            AccountBean supCurrentAccount = ChatManager2.getInstance().getCurrentAccount();
            if (supCurrentAccount != null) {
                // Only the token on the account object is blanked here. The account stays current
                // until LogoutCallback resets it.
                supCurrentAccount.setAccess_token("");
            }
            // 清除内存中的联系人缓存
            ChatManager2.getInstance().getContactMap().clear();

            AccountManager.getInstance().clearLastLoginUser(context);

            HxChatHelper.getInstance2().setAutoLogin(false);
            HxChatHelper.getInstance2().onLogout();
            GroupManager.groupCache.clear();

        } catch (Throwable e1) {
            // A failure in local cleanup is printed and skips the later cleanup steps, but the
            // chat logout below still runs.
            e1.printStackTrace();
        }

        ChatManager2.getInstance().logout(
                new LogoutCallback(this));
    }
}
