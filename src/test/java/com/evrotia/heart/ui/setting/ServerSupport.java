package com.evrotia.heart.ui.setting;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.impl.AccountApi;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The user whom the settings and wallpaper screens see as logged in: signed up, named, logged into the chat. */
public final class ServerSupport {

    public static AccountBean signUp(BackendServer server, String mobile, String password) throws Exception {
        AccountBean bean = HeartTestSupport.signUp(server, mobile, password);
        bean.setNickName("User" + mobile); // the profile step after sign-up
        HeartTestSupport.Reply<AccountBean> named = new HeartTestSupport.Reply<>();
        AccountApi.getInstance(HeartTestSupport.app()).updateProfile(bean, named);
        named.await();
        final int[] chat = {1};
        AccountManager.getInstance().loginAccount(HeartTestSupport.app(), bean, (result, params) -> chat[0] = result);
        HeartTestSupport.await(() -> chat[0] != 1);
        HeartTestSupport.settle();
        ShadowToast.reset();
        return bean;
    }

    /** The server's answer to a password login: data, or error when refused. */
    public static HeartTestSupport.Reply<AccountBean> login(String mobile, String password) throws Exception {
        HeartTestSupport.Reply<AccountBean> login = new HeartTestSupport.Reply<>();
        AccountApi.getInstance(HeartTestSupport.app()).login(login, mobile, password, AccountAction.mobile);
        return login.await();
    }
}
