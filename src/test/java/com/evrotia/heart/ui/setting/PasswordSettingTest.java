/*
 * Tests the two-step password change against a local backend, with an account signed up before
 * each test using the old password. submitOld types the old password, taps next, waits until the
 * screen finishes or shows a toast, and returns the next started intent, which is null when the
 * check failed. submitNew fills both new-password fields and taps reset without waiting, so
 * callers decide whether to wait. Outcomes are checked with fresh logins, whose error code is 0
 * when the password is accepted and 13 when it is refused.
 */
package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Settings -> password: the old password is checked by the server, then the new one replaces it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordSettingTest {
    /**
     * The same mobile number is used for sign-up and for every check login.
     */
    private static final String MOBILE = "13700000002";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HeartTestSupport.startServer();
        ServerSupport.signUp(server, MOBILE, "old-pw1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return HeartTestSupport.app().getString(id);
    }

    private PasswordSettingActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, ViewIds.layout_password);
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(PasswordSettingActivity.class, next).setup().get();
    }

    /**
     * Toasts are reset first, so the wait cannot be satisfied by an earlier toast. On success the
     * screen finishes, and on failure it shows a toast; either ends the wait.
     */
    private Intent submitOld(PasswordSettingActivity screen, String old) throws Exception {
        ShadowToast.reset();
        HeartTestSupport.type(screen, ViewIds.old_password, old);
        HeartTestSupport.tap(screen, ViewIds.next);
        HeartTestSupport.await(() -> screen.isFinishing() || ShadowToast.shownToastCount() > 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * There is no wait here: the mismatch check answers straight away, while a real change needs a
     * wait for the server's toast.
     */
    private void submitNew(ResetPasswordActivity screen, String password, String confirm) {
        ShadowToast.reset();
        HeartTestSupport.type(screen, ViewIds.new_password, password);
        HeartTestSupport.type(screen, ViewIds.confirm_password, confirm);
        HeartTestSupport.tap(screen, ViewIds.reset);
    }

    @Test
    public void changePassword() throws Exception {
        Intent reset = submitOld(openFromSettings(), "old-pw1");
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        submitNew(screen, "new-pw2", "new-pw2");
        // The success toast arrives only after the server's reply.
        HeartTestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(text(StringResources.tip_edit_password_success), ShadowToast.getTextOfLatestToast());
        // the change signs the user out; only the new password is accepted now
        assertNull(ChatManager2.getInstance().getCurrentAccount());
        // A fresh login with the old password now gets error 13, and the new one gets 0.
        assertEquals(13, ServerSupport.login(MOBILE, "old-pw1").error);
        assertEquals(0, ServerSupport.login(MOBILE, "new-pw2").error);
    }

    @Test
    public void wrongOldPasswordStaysOnTheScreen() throws Exception {
        PasswordSettingActivity screen = openFromSettings();
        // Null means no activity was started, because the server refused the old password.
        assertNull(submitOld(screen, "guess"));
        assertFalse(screen.isFinishing());
        assertEquals(text(StringResources.tip_password_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordsThatDifferAreClearedAndNothingIsSent() throws Exception {
        Intent reset = submitOld(openFromSettings(), "old-pw1");
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        // No wait follows, because the mismatch toast is expected straight away from the tap,
        // before any request.
        submitNew(screen, "new-pw2", "new-pw3");
        assertEquals(text(StringResources.tip_edit_password_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) screen.findViewById(ViewIds.new_password)).getText().length() == 0);
        // The old password still logs in, which shows that no change reached the server.
        assertEquals(0, ServerSupport.login(MOBILE, "old-pw1").error);
    }
}
