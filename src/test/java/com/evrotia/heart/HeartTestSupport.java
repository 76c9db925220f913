package com.evrotia.heart;

import android.app.Application;
import android.os.Looper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.ServerUrls;

import org.robolectric.RuntimeEnvironment;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.heart.work.net.impl.ContactNetManager;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in, points the app at it and starts the chat core; waits for replies. Used by the social screens' tests too. */
public final class HeartTestSupport {

    /** Starts the backend stand-in and points the app's ServerUrls at it. */
    public static BackendServer serve() throws Exception {
        BackendServer server = new BackendServer("socialscreen-secret");
        server.start();
        ServerUrls.apiUrl = server.apiUrl();
        ServerUrls.accountApiUrl = server.accountApiUrl();
        return server;
    }

    /** serve(), with the server's command messages sent to the users over the IM, as CmdDispatcher reads them. */
    public static BackendServer serveWithPush() throws Exception {
        BackendServer server = serve();
        server.setPush((to, action, attr1, attr2) -> {
            EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmd.addBody(new CmdMessageBody(action));
            cmd.setTo(to);
            cmd.setAttribute("attr1", attr1);
            cmd.setAttribute("attr2", attr2);
            EMChatManager.getInstance().sendMessage(cmd, null);
        });
        return server;
    }

    public static BackendServer startServer() throws Exception {
        BackendServer server = serveWithPush();
        restartChat();
        return server;
    }

    /** The chat core started again, as the app's start in a new process does (its state is kept in statics). */
    public static void restartChat() throws Exception {
        java.lang.reflect.Field inited = BaseChatSdkHelper.class.getDeclaredField("sdkInited");
        inited.setAccessible(true);
        inited.set(HxChatHelper.getInstance2(), false);
        ContactManager.contacts.clear();
        GroupManager.groupCache.clear();
        com.evrotia.heart.emmob.manager.WallpaperManager2.wallpapers.clear();
        ChatManager2.init(app());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(app())); // as the app's start does
    }

    /** Ends the test's run of the app: its work runs out and its user logs out, so no state reaches the next test. */
    public static void stop(BackendServer server) throws Exception {
        settle();
        if (ChatManager2.getInstance().getCurrentAccount() != null) {
            AccountManager.getInstance().logout(app());
            settle();
        }
        server.stop();
    }

    /** Signs a new user up with the code the server sent, as the register screen does. */
    public static AccountBean signUp(BackendServer server, String mobile, String password) throws Exception {
        ContactNetManager.getInstance(app()).sendCode(mobile, new Reply<Object>());
        await(() -> server.sentCode(mobile) != null);
        Reply<Object> verified = new Reply<>();
        ContactNetManager.getInstance(app()).verifyCode(verified, mobile, server.sentCode(mobile));
        verified.await();
        Reply<AccountBean> registered = new Reply<>();
        AccountApi.getInstance(app()).register(registered, mobile, "", password, AccountAction.mobile);
        return registered.await().data;
    }

    /** from asks to, to agrees (through the server and the IM); to stays logged in. */
    public static void befriend(AccountBean from, String fromPassword, AccountBean to, String toPassword) throws Exception {
        signIn(from.getMobile(), fromPassword);
        Reply<String> applied = new Reply<>();
        ContactNetwork.getInstance(app()).applyContact(applied, from.getUid(), to.getUid(), "");
        applied.await();
        signIn(to.getMobile(), toPassword);
        Reply<ContactBean> agreed = new Reply<>();
        ContactNetwork.getInstance(app()).agreeContact(agreed, to.getUid(), from.getUid());
        agreed.await();
    }

    /** Logs the current user out and another in, on the server and the IM. */
    public static AccountBean signIn(String mobile, String password) throws Exception {
        settle();
        if (ChatManager2.getInstance().getCurrentAccount() != null) {
            AccountManager.getInstance().logout(app());
        }
        Reply<AccountBean> login = new Reply<>();
        AccountApi.getInstance(app()).login(login, mobile, password, AccountAction.mobile);
        AccountBean bean = login.await().data;
        final int[] chat = {1};
        AccountManager.getInstance().loginAccount(app(), bean, (result, params) -> chat[0] = result);
        await(() -> chat[0] != 1);
        return bean;
    }

    /** A finger's tap on the view: down and up at the centre of its shown part, dispatched to the root of its window (activity or dialog). */
    public static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle(); // the window is laid out
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("not on the screen: " + view);
        }
        if ((windowFlags(view) & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
            throw new AssertionError("its window takes no touches: " + view);
        }
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action,
                    shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the view's centre, dispatched to its window, for the given time; then the gesture's timeouts run out. */
    public static void press(android.view.View view, long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("not on the screen: " + view);
        }
        long down = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN,
                shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    /** The flags of the window the view is in, as the system reads them to hand it touches and keys. */
    private static int windowFlags(android.view.View view) {
        android.view.ViewGroup.LayoutParams window = view.getRootView().getLayoutParams();
        return window instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) window).flags : 0;
    }

    /** Taps the field and deletes its text with the keyboard's delete key, from its end. */
    public static void erase(android.view.View field) {
        tap(field);
        int[] codes = new int[field instanceof android.widget.TextView ? ((android.widget.TextView) field).length() + 1 : 1];
        java.util.Arrays.fill(codes, android.view.KeyEvent.KEYCODE_DEL);
        codes[0] = android.view.KeyEvent.KEYCODE_MOVE_END;
        for (int code : codes) {
            field.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            field.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the action (a toolbar's or the action bar's menu item) shown under root. */
    public static void tapAction(android.view.View root, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View found = findAction(root, item);
        if (found == null) {
            throw new AssertionError("no action shown: " + item);
        }
        tap(found);
    }

    private static android.view.View findAction(android.view.View view, int item) {
        if (view instanceof android.support.v7.view.menu.ActionMenuItemView
                && ((android.support.v7.view.menu.ActionMenuItemView) view).getItemData().getItemId() == item) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findAction(group.getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A finger's tap on the centre of the view with that id, dispatched to the activity's window. */
    public static void tap(android.app.Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(id));
    }

    /** Taps the field with that id, then types the text on the keyboard into the activity's window. */
    public static void type(android.app.Activity activity, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        type(activity.findViewById(id), text);
    }

    /** Taps the field, then types the text on the keyboard into the root of its window (activity, dialog or overlay). */
    public static void type(android.view.View field, String text) {
        tap(field);
        if ((windowFlags(field) & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
            throw new AssertionError("its window takes no keys: " + field);
        }
        keys(field.getRootView(), text);
    }

    /** Types the text on the keyboard into the activity's window, to the view that has the focus. */
    public static void keys(android.app.Activity activity, String text) {
        keys(activity.getWindow().getDecorView(), text);
    }

    private static void keys(android.view.View root, String text) {
        android.view.KeyCharacterMap keys = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (android.view.KeyEvent key : keys.getEvents(text.toCharArray())) {
            root.dispatchKeyEvent(key);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the current user's pending replies and IM events run out before another user signs in. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 20; quiet++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            }
            Thread.sleep(10);
        }
    }

    /** A listener that records the one reply it gets. */
    public static class Reply<T> implements NetListener<T> {
        volatile boolean done;
        public volatile T data;
        public volatile int error;
        HttpAction action;

        @Override
        public void onSuccess(HttpAction what, T data) {
            this.action = what;
            this.data = data;
            done = true;
        }

        @Override
        public void onError(HttpAction what, int code) {
            this.action = what;
            this.error = code;
            done = true;
        }

        public Reply<T> await() throws InterruptedException {
            HeartTestSupport.await(() -> done);
            return this;
        }
    }
}
