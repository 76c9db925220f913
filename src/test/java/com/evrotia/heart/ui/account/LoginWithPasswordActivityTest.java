package com.evrotia.heart.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.setting.ServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device's last user, logged out, signs in again with the password alone and is taken home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWithPasswordActivityTest extends BackendTest {

    @Test
    public void lastUserLogsInWithThePasswordAndGoesHome() throws Exception {
        Application app = HeartTestSupport.app();
        ServerSupport.signUp(server, "13700000061", "secret6");
        AccountManager.getInstance().logout(app);
        HeartTestSupport.settle();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        shadowOf(app).clearNextStartedActivities();

        ContactLoginHelper.startLogin(app); // as the launcher asks for a login
        LoginWithPasswordActivity login = Robolectric.buildActivity(LoginWithPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("13700000061", ((TextView) login.findViewById(ViewIds.account)).getText().toString());
        HeartTestSupport.type(login, ViewIds.password, "secret6");
        HeartTestSupport.tap(login.findViewById(ViewIds.login));

        HeartTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
    }
}
