/*
 * Robolectric tests of the account screens against the backend server that BackendTest provides as
 * server. Each test builds screens by hand from the intents that earlier screens started. It waits
 * with await for asynchronous replies and checks the server's state by logging in through
 * AccountApi. They cover phone and email sign-up with the profile step, a phone that is already
 * registered, and back pressed during a code request. Also covered are the password reset and its
 * wrong-code error, and the dialog shown when another device has taken the session.
 */
package com.evrotia.socialscreen.ui.account;

import static com.evrotia.heart.HeartTestSupport.app;
import static com.evrotia.heart.HeartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.HeartTestSupport.Reply;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.impl.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Sign-up, profile, forgotten password and the login-conflict dialog against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest extends BackendTest {

    /**
     * Shorthand so the tests can type into a field by id on any screen.
     */
    private static void type(Activity screen, int id, String text) {
        HeartTestSupport.type(screen, id, text);
    }

    /**
     * Logs in by mobile number straight through AccountApi, blocking until the reply arrives. The
     * reply carries the account in data or a numeric error code.
     */
    private static Reply<AccountBean> login(String mobile, String password) throws Exception {
        Reply<AccountBean> login = new Reply<>();
        AccountApi.getInstance(app()).login(login, mobile, password, AccountAction.mobile);
        return login.await();
    }

    /** The screen that a link (sign up, forgotten password) of a login screen opens. */
    private static <T extends Activity> T fromLogin(Class<? extends Activity> login, int link, Class<T> screen) {
        // The login screen is set up and its link tapped. The target screen is then built from the
        // intent the link started, so whatever that intent carries reaches the new screen.
        Activity opener = Robolectric.buildActivity(login).setup().get();
        HeartTestSupport.tap(opener, link);
        return Robolectric.buildActivity(screen, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newPhoneSignsUpAndCompletesItsProfile() throws Exception {
        PhoneRegisterActivity register = fromLogin(com.evrotia.heart.ui.account.LoginActivity.class, ViewIds.sign_up,
                PhoneRegisterActivity.class);
        type(register, ViewIds.edit_phone, "13800000011");
        HeartTestSupport.tap(register.findViewById(ViewIds.btn_validate_phone));
        ViewFlipper flipper = register.findViewById(ViewIds.viewFlipper);
        // Flipper child 0 is the phone step and child 1 the password step; child 1 shows only
        // after the phone has been accepted.
        await(() -> flipper.getDisplayedChild() == 1);
        type(register, ViewIds.password, "secret1");
        HeartTestSupport.tap(register.findViewById(ViewIds.btn_password_next));
        // Finishing the register screen starts the profile step, read below as the next started
        // activity.
        await(register::isFinishing);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SocialProfileActivity.class.getName(), next.getComponent().getClassName());

        // the profile step: a picture from the avatar picker and a nickname
        SocialProfileActivity profile = Robolectric.buildActivity(SocialProfileActivity.class, next).setup().get();
        HeartTestSupport.tap(profile.findViewById(ViewIds.avatar));
        // The avatar tap starts an activity for result; the test answers it itself instead of
        // building that activity.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picked picture is a three-byte file in the cache directory; its path is returned
        // under avatar_path_extra.
        File picture = new File(app().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("avatar_path_extra", picture.getPath()));
        type(profile, ViewIds.nick_name, "Ann");
        HeartTestSupport.tap(profile.findViewById(ViewIds.done));
        await(profile::isFinishing);
        // A fresh login returns the profile stored on the server, which must hold the nickname and
        // an avatar.
        AccountBean stored = login("13800000011", "secret1").data;
        assertEquals("Ann", stored.getNickName());
        assertFalse(stored.getAvatar().isEmpty());
    }

    @Test
    public void emailSignUpOpensTheProfileStep() throws Exception {
        com.evrotia.heart.ui.account.RegisterActivity register =
                Robolectric.buildActivity(com.evrotia.heart.ui.account.RegisterActivity.class).setup().get();
        type(register, ViewIds.email, "ann@example.com");
        type(register, ViewIds.password, "secret1");
        HeartTestSupport.tap(register, ViewIds.sign_up);
        await(register::isFinishing);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SocialProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredPhoneIsAskedToLogIn() throws Exception {
        // The number is registered before the screen opens. Validation must then show the
        // check_phone dialog and keep the flipper on the phone step, child 0.
        HeartTestSupport.signUp(server, "13800000012", "secret1");
        PhoneRegisterActivity register = fromLogin(com.evrotia.heart.ui.account.LoginWithPasswordActivity.class,
                ViewIds.sign_up, PhoneRegisterActivity.class);
        type(register, ViewIds.edit_phone, "13800000012");
        HeartTestSupport.tap(register.findViewById(ViewIds.btn_validate_phone));
        await(() -> register.getFragmentManager().findFragmentByTag("check_phone") != null);
        assertEquals(0, ((ViewFlipper) register.findViewById(ViewIds.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void backOnTheCodeRequestsDialogDropsTheRequest() throws Exception {
        PhoneRegisterActivity register = fromLogin(com.evrotia.heart.ui.account.LoginActivity.class, ViewIds.sign_up,
                PhoneRegisterActivity.class);
        type(register, ViewIds.edit_phone, "13800000016");
        synchronized (server) { // the stand-in answers only after the user has pressed back
            HeartTestSupport.tap(register.findViewById(ViewIds.btn_validate_phone));
            // The code request shows the phoneRegisterValidate dialog while it waits; back is sent
            // to the dialog's own window as a key-down and key-up pair.
            android.view.View dialog = ((android.app.DialogFragment) register.getFragmentManager()
                    .findFragmentByTag("phoneRegisterValidate")).getDialog().getWindow().getDecorView();
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        // Once the lock is released the server answers. settle lets that late reply arrive, and
        // the flipper must stay on child 0 because the request was dropped.
        HeartTestSupport.settle();
        assertEquals(0, ((ViewFlipper) register.findViewById(ViewIds.viewFlipper)).getDisplayedChild());
    }

    /**
     * Opens the reset screen from the find-password link and asks for a code. It waits until the
     * server has recorded a code for the number, then types that code, or "1" when right is false,
     * and taps next. It returns without waiting for the answer, so each caller awaits what it
     * expects.
     */
    private ForgetActivity submitCode(String mobile, boolean right) throws Exception {
        ForgetActivity forget = fromLogin(com.evrotia.heart.ui.account.LoginActivity.class, ViewIds.find_password,
                ForgetActivity.class);
        type(forget, ViewIds.edit_phone_num, mobile);
        HeartTestSupport.tap(forget.findViewById(ViewIds.btn_get_validate));
        await(() -> server.sentCode(mobile) != null);
        type(forget, ViewIds.edit_validate_code, right ? server.sentCode(mobile) : "1");
        HeartTestSupport.tap(forget.findViewById(ViewIds.btn_validate_next));
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        HeartTestSupport.signUp(server, "13800000013", "old-pw1");
        ForgetActivity forget = submitCode("13800000013", true);
        ViewFlipper flipper = forget.findViewById(ViewIds.viewFlipper);
        await(() -> flipper.getDisplayedChild() == 1);
        // the password step's back returns to the code step, which goes on again
        HeartTestSupport.tap(flipper.getChildAt(1).findViewById(ViewIds.back));
        await(() -> flipper.getDisplayedChild() == 0);
        assertFalse(forget.isFinishing());
        // the spent code is refused; a new one is asked when the countdown ends
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        HeartTestSupport.tap(forget.findViewById(ViewIds.btn_get_validate));
        await(() -> server.sentCode("13800000013") != null);
        // The spent code is still in the field, so it is erased first; otherwise the new code
        // would be typed after it.
        HeartTestSupport.erase(forget.findViewById(ViewIds.edit_validate_code)); // the old code
        type(forget, ViewIds.edit_validate_code, server.sentCode("13800000013"));
        HeartTestSupport.tap(forget.findViewById(ViewIds.btn_validate_next));
        await(() -> flipper.getDisplayedChild() == 1);
        type(forget, ViewIds.password, "new-pw2");
        HeartTestSupport.tap(forget.findViewById(ViewIds.btn_password_next));
        await(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        // After the reset, the old password is refused with error 13 and the new one logs in with
        // error 0.
        assertEquals(13, login("13800000013", "old-pw1").error);
        assertEquals(0, login("13800000013", "new-pw2").error);
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithItsError() throws Exception {
        HeartTestSupport.signUp(server, "13800000014", "old-pw1");
        ForgetActivity forget = submitCode("13800000014", false);
        await(() -> ShadowToast.getLatestToast() != null);
        // A wrong code shows the text of tip_error_code_10011 as a toast, and the flipper stays on
        // the code step, child 0.
        assertEquals(app().getString(StringResources.tip_error_code_10011), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewFlipper) forget.findViewById(ViewIds.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void aLoginOnAnotherDeviceOpensTheConflictDialogWhichLogsOut() throws Exception {
        // signUp returns the account bean that is held on to below as this device's stale session.
        AccountBean mine = HeartTestSupport.signUp(server, "13800000015", "secret1");
        login("13800000015", "secret1"); // the other device takes the session
        ChatManager2.getInstance().saveAccount(mine); // this device still holds the old one
        // A request sent with the stale session makes the app start ConfilictDialog.
        // peekNextStartedActivity reads it without consuming it, so it can be fetched right after
        // the wait.
        AccountApi.getInstance(app()).updateProfile(mine, new Reply<AccountBean>());
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ConfilictDialog.class.getName(), started.getComponent().getClassName());

        ConfilictDialog dialog = Robolectric.buildActivity(ConfilictDialog.class, started).setup().get();
        // The dialog activity shows its question as a SupportConfirmDialogFragment under the tag
        // "ConfirmDialog".
        SupportConfirmDialogFragment confirm = (SupportConfirmDialogFragment)
                dialog.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertNotNull(confirm);
        HeartTestSupport.tap(confirm.getDialog().findViewById(ViewIds.ok));
        // Confirming finishes the dialog activity, clears the current account, and sends HOME with
        // the same log-out action extra that the settings' log-out sends.
        assertTrue(dialog.isFinishing());
        assertNull(ChatManager2.getInstance().getCurrentAccount());
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.evrotia.sup.action_logout", home.getStringExtra("GO_HOME_ACTION"));
    }
}
