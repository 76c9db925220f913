/*
 * Manages the signed-in account. Opening an account chooses between the profile screen and chat
 * login. Local users are found from the per-user folders under HeartMsg, the loaded AccountBean is
 * cached, and the last login uid is kept in default SharedPreferences. Login runs the HTTP login
 * through AccountApi and the chat-server login through EMChatManager. Logout clears approved
 * users, records a visitor time, starts a LogoutTask and then asks the server to log out the
 * current account. currentAccount is a single cached bean: loadAccount fills it lazily,
 * saveAccount replaces it, and resetCurrentAccount clears it so the next load reads the database
 * again.
 */
package com.evrotia.heart.emmob.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.db.helper.AccountDaoHelper;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.account.SocialProfileActivity;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountManager {

    /**
     * Returns the one shared instance held in SharedSessionHolder.
     */
    public static AccountManager getInstance() {
        return SharedSessionHolder.shared;
    }

    AccountManager() {
    }

    /**
     * Starts true and is set to false when login begins.
     */
    public static boolean isIdle = true;

    private AccountBean currentAccount;

    /**
     * Static copy of the uid last written by setLastLoginUser or read by getLastLoginUser, shared
     * by all callers.
     */
    public static String lastLoginUser;

    /**
     * An empty nickname sends the user to the profile screen and finishes the activity without a
     * chat login. Otherwise chat login runs and ActivityFinishCallback receives the result. In
     * both cases a non-empty formWhere is stored as the user tag.
     */
    public static void openAccount(final Activity activity, final AccountBean accountBean,
                                   final String formWhere) {
        // 昵称为空时先进入资料页
        if (TextUtils.isEmpty(accountBean.getNickName())) {
            UiHelper.dismissDialog();

            SocialProfileActivity.start(activity, accountBean.getUid());
            ActivityCompat.finishAfterTransition(activity);
        } else {
            AccountManager.getInstance().loginAccount(activity, accountBean,
                    new ActivityFinishCallback(activity));
        }
        if (!TextUtils.isEmpty(formWhere)) {
            ChatManager2.getInstance().setUserTag(formWhere);
        }
    }

    public List<String> getLocalAccountKeys(Context context) {

        List<String> tempList = new ArrayList<String>();
        File dir = context.getCacheDir();
        if (dir != null) {
            // HeartMsg sits beside the cache directory in the app's data directory, with one
            // subfolder per user.
            File baseDir = new File(dir.getParentFile() + File.separator + "HeartMsg");
            if (baseDir != null && baseDir.exists()) {
                File[] files = baseDir.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        try {
                            File[] names = file.listFiles();
                            // Each key is the first file's modification time, then '#', then the
                            // folder name, e.g. 12345#u42. An empty folder throws on names[0], and
                            // the catch skips it.
                            tempList.add(names[0].lastModified() + "#" + file.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Sort order comes from IgnoreCaseComparator. getLastAccount takes the first entry
                // after this sort as the last user.
                Collections.sort(tempList, new IgnoreCaseComparator(this));
            }
        }
        return tempList;
    }

    /**
     * 获取上次登陆的用户
     *
     * @param context
     * @return
     */
    public AccountBean getLastAccount(Context context) {
        List<String> tempList = getLocalAccountKeys(context);
        if (tempList != null && tempList.size() > 0) {
            // Takes the text after the first '#', which is the folder name used as the uid.
            String user = tempList.get(0).split("#")[1];
            if (!TextUtils.isEmpty(user)) {
                return loadAccount(user);
            }
        }
        return null;
    }

    /**
     * 加载指定用户
     *
     * @param uid
     * @return
     */
    public AccountBean loadAccount(String uid) {
        // Once a bean is cached it is returned whatever uid is passed, so call resetCurrentAccount
        // before loading a different user.
        if (currentAccount == null) {
            currentAccount = AccountDaoHelper.getInstance(ChatManager2.getContext(), uid)
                    .loadAccount();
        }
        return currentAccount;
    }

    /**
     * 保存账户信息
     *
     * @return
     */
    public AccountBean saveAccount(AccountBean accountBean) {
        // A saveAccount result above zero counts as success.
        boolean result = AccountDaoHelper.getInstance(ChatManager2.getContext(),
                accountBean.getUid()).saveAccount(accountBean) > 0 ? true : false;
        if (result) {
            currentAccount = accountBean;
            return currentAccount;
        } else {
            // On failure, falls back to loadAccount, which returns the cached bean if one exists
            // and otherwise reads the database.
            return loadAccount(accountBean.getUid());
        }
    }

    /**
     * 记录最终登陆用户
     */
    public void setLastLoginUser(Context context, String uid) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // commit writes synchronously. The static lastLoginUser is updated only when
            // preferences were obtained.
            editor.putString("com.evrotia.social#sp_login_last_user", uid).commit();
            AccountManager.lastLoginUser = uid;
        }
    }

    public void clearLastLoginUser(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Only the stored key is removed; the static lastLoginUser keeps its value.
            editor.remove("com.evrotia.social#sp_login_last_user").commit();
        }
    }

    /**
     * 获取上次登陆的用户
     */
    public String getLastLoginUser(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            // Refreshes the static field from storage. A missing key gives the empty string, not
            // null.
            lastLoginUser = preferences.getString("com.evrotia.social#sp_login_last_user", "");
        }
        return lastLoginUser;
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        AccountBean accountBean = ChatManager2.getInstance().getCurrentAccount();
        // All four must hold: an account exists, its access token and nickname are non-empty, and
        // the chat server session is active.
        return accountBean != null && !TextUtils.isEmpty(accountBean.getAccess_token())
                && !TextUtils.isEmpty(accountBean.getNickName()) && isChatLoggedIn();
    }

    /**
     * 登录操作
     */
    public com.loopj.android.http.RequestHandle login(Context context, NetListener<AccountBean> listener,
                                 String email, String password, AccountAction action) {
        isIdle = false;
        return AccountApi.getInstance(context).login(listener, email, password, action);
    }

    /**
     * 登录操作器
     */
    public void loginAccount(final Context context, final AccountBean accountBean, final ResultCallback callback) {
        // Chat-server login uses the account uid and a fixed password string. LoginCallback gets
        // this manager, the context and the caller's callback.
        EMChatManager.getInstance().login(accountBean.getUid(),
                "<chat-password>", new LoginCallback(this, context, callback));
    }

    /**
     * 注销接口请求并调用logoutInternal
     *
     * @param context
     */
    public void logout(Context context) {
        // 清空已经同意的好友
        WallpaperManager2.approvedUsers.clear();
        // Stores the current time as the visitor login time.
        GuidePrefs.setVisitorLoginTime(context, System.currentTimeMillis());

        // 使用内部注销方法
        logoutInternal(context, null);
    }

    public void logoutInternal(final Context context, EMCallBack callBack) {
        // LogoutTask receives the optional EMCallBack, which logout passes as null.
        new LogoutTask(this, context, callBack).logout();

        // The account is read after the logout task starts; the server logout is requested only if
        // one is still set.
        AccountBean temp = ChatManager2.getInstance().getCurrentAccount();
        if (temp != null) {
            AccountApi.getInstance(context).logout(temp.getUid(), null);
        }
    }

    /**
     * 是否已经登录环信服务器
     */
    public boolean isChatLoggedIn() {
        // A null helper counts as not logged in, so isLoggedIn is never called on it.
        return HxChatHelper.getInstance2() != null
                && HxChatHelper.getInstance2().isLoggedIn();
    }

    /**
     * 重置currentAccount;
     */
    public synchronized void resetCurrentAccount(Context context) {
        // Synchronized; after this, the next loadAccount reads from the database.
        currentAccount = null;
    }

}
