/*
 * Signs in through LoginActivity against a BackendServer started for each test. setUp resets the
 * chat core's static init flag by reflection so ChatManager2.init runs again. It then registers
 * mobile 13800138000 with password secret1 and clears the last-login user and current account, so
 * the app starts signed out. typeAndLogin opens the login screen the way the launcher asks for it,
 * fills both fields and taps login. The tests then poll with waitFor until the outcome shows as a
 * started activity or a toast. tearDown stops the server.
 */
package com.evrotia.heart.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.account.SocialProfileActivity;
import com.evrotia.heart.work.net.impl.AccountApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Signing in on the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each test is a new start of the app, whose chat core keeps its state in statics
        java.lang.reflect.Field inited = BaseChatSdkHelper.class.getDeclaredField("sdkInited");
        inited.setAccessible(true);
        // The field is declared on BaseChatSdkHelper but set on the instance returned by
        // HxChatHelper.getInstance2().
        inited.set(HxChatHelper.getInstance2(), false);
        ChatManager2.init(app);
        server = HeartTestSupport.serve();
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda
        // reads, since captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        // Only onSuccess is overridden, so a failed registration leaves done false and waitFor
        // fails the test after its last poll.
        AccountApi.getInstance(app).register(new NetListener<Object>() {
            @Override
            public void onSuccess(HttpAction what, Object data) {
                done[0] = true;
            }
        }, "13800138000", "", "secret1", AccountAction.mobile);
        waitFor(() -> done[0]);
        AccountManager.getInstance().clearLastLoginUser(app);
        AccountManager.getInstance().resetCurrentAccount(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 750 times with 20 ms sleeps, about 15 seconds plus idling time. Each round
        // idles the main looper so callbacks posted from other threads run.
        for (int i = 0; i < 750 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never became true fails here
        // instead of passing silently.
        assertTrue(condition.call());
    }

    private LoginActivity typeAndLogin(String password) {
        // startLogin only records a start intent. The test builds LoginActivity from that intent
        // itself, since started activities are not launched automatically.
        com.evrotia.heart.ui.ContactLoginHelper.startLogin(app); // as the launcher asks for a login
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        HeartTestSupport.type(login, ViewIds.account, "13800138000");
        HeartTestSupport.type(login, ViewIds.password, password);
        HeartTestSupport.tap(login.findViewById(ViewIds.login));
        return login;
    }

    @Test
    public void newAccountLogsInAndCompletesItsProfile() throws Exception {
        typeAndLogin("secret1");
        // the reply is parsed (and the user stored) on loopj's thread; the next screen opens when
        // the reply reaches the main looper, so the test waits for that screen itself
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SocialProfileActivity.class.getName(), next.getComponent().getClassName());
        // The stored current account carries the typed mobile, so the user was saved and not only
        // routed.
        assertEquals("13800138000", ChatManager2.getInstance().getCurrentAccount().getMobile());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        LoginActivity login = typeAndLogin("wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must match the app's string for error code 13 exactly.
        assertEquals(app.getString(com.evrotia.heart.StringResources.tip_error_code_13), ShadowToast.getTextOfLatestToast());
        // No screen was started and the activity is not finishing, so the user stays on the login
        // form.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() {
        LoginActivity login = typeAndLogin("");
        // Checked without waitFor, so the refusal must already be shown when the tap returns.
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(app.getString(com.evrotia.heart.StringResources.tip_password_empty), ShadowToast.getTextOfLatestToast());
        // The last-login user is still the value setUp's clear left, so no sign-in took place.
        assertEquals("", AccountManager.getInstance().getLastLoginUser(app));
    }
}
