/*
 * Follows a returning user back in. ServerSupport signs up an account and logout signs it out. The
 * launcher started through StartProgram.startHome then shows a fragment tagged LoginDialog.
 * Tapping its ok button starts LoginWithPasswordActivity, which the test builds from that intent
 * and finds prefilled with the account's mobile. After the password is typed and login is tapped,
 * the test waits for a home intent and checks that the user is logged in and the login screen is
 * finishing.
 */
package com.evrotia.heart.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.application.GOLauncherApp;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.setting.ServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device's last user, logged out, signs in again with the password alone and is taken home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GOLauncherApp.class)
public class LoginWithPasswordActivityTest extends BackendTest {

    @Test
    public void lastUserLogsInWithThePasswordAndGoesHome() throws Exception {
        Application app = HeartTestSupport.app();
        ServerSupport.signUp(server, "13700000061", "secret6");
        AccountManager.getInstance().logout(app);
        // Lets pending work from the logout run before the logged-out state is asserted.
        HeartTestSupport.settle();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // the launcher's first start offers to log in; its button opens the password login
        SupLauncher launcher = StartProgram.startHome();
        // Drops intents queued while the launcher started, so the next intent read after the tap
        // is the one the dialog's button started.
        shadowOf(app).clearNextStartedActivities();
        DialogFragment offer = (DialogFragment) launcher.getFragmentManager().findFragmentByTag("LoginDialog");
        HeartTestSupport.tap(offer.getDialog().findViewById(ViewIds.ok));
        LoginWithPasswordActivity login = Robolectric.buildActivity(LoginWithPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("13700000061", ((TextView) login.findViewById(ViewIds.account)).getText().toString());
        HeartTestSupport.type(login, ViewIds.password, "secret6");
        HeartTestSupport.tap(login.findViewById(ViewIds.login));

        // Login completes asynchronously. Peeking does not consume the intent, so the line below
        // still reads it.
        HeartTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
    }
}
