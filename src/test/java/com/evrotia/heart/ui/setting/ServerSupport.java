package com.evrotia.heart.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.ServerUrls;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.heart.work.net.impl.ContactNetManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in for the settings and wallpaper screens and signs a user up on it. */
public final class ServerSupport {

    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer("socialscreen-secret");
        server.start();
        ServerUrls.apiUrl = server.apiUrl();
        ServerUrls.accountApiUrl = server.accountApiUrl();
        // the chat core keeps its state in statics; each test is a new start of the app
        java.lang.reflect.Field inited = BaseChatSdkHelper.class.getDeclaredField("sdkInited");
        inited.setAccessible(true);
        inited.set(HxChatHelper.getInstance2(), false);
        ContactManager.contacts.clear();
        ChatManager2.init(app());
        return server;
    }

    /** Signs up with the code the server sent and logs into the chat: the user the screens see as logged in. */
    public static AccountBean signUp(BackendServer server, String mobile, String password) throws Exception {
        ContactNetManager.getInstance(app()).sendCode(mobile, new Reply<Object>());
        await(() -> server.sentCode(mobile) != null);
        ContactNetManager.getInstance(app()).verifyCode(new Reply<Object>(), mobile, server.sentCode(mobile));
        Reply<AccountBean> registered = new Reply<>();
        AccountApi.getInstance(app()).register(registered, mobile, "", password, AccountAction.mobile);
        AccountBean bean = registered.await().data;
        bean.setNickName("User" + mobile); // the profile step after sign-up
        Reply<AccountBean> profile = new Reply<>();
        AccountApi.getInstance(app()).updateProfile(bean, profile);
        profile.await();
        final int[] chat = {1};
        AccountManager.getInstance().loginAccount(app(), bean, (result, params) -> chat[0] = result);
        await(() -> chat[0] != 1);
        return bean;
    }

    /** The server's answer to a password login: data, or error when refused. */
    public static Reply<AccountBean> login(String mobile, String password) throws Exception {
        Reply<AccountBean> login = new Reply<>();
        AccountApi.getInstance(app()).login(login, mobile, password, AccountAction.mobile);
        return login.await();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A listener that keeps the one reply it gets. */
    public static class Reply<T> implements NetListener<T> {
        volatile boolean done;
        public volatile T data;
        public volatile int error;

        @Override
        public void onSuccess(HttpAction what, T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(HttpAction what, int code) {
            error = code;
            done = true;
        }

        Reply<T> await() throws InterruptedException {
            ServerSupport.await(() -> done);
            return this;
        }
    }
}
