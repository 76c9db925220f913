/*
 * Checks where the splash screen routes on start, depending on the first-run flag, the stored
 * account and traces of past accounts on the device. Each test builds SplashActivity, runs the
 * main looper until idle and reads the intent of the next started activity. setUp initialises
 * ChatManager2 for the test's application and makes AsyncTask work run inline. The signIn helper
 * puts an account in place by saving an AccountBean and marking its uid as the last login.
 */
package com.evrotia.heart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.account.LoginWithPasswordActivity;
import com.evrotia.socialscreen.ui.account.PhoneRegisterActivity;
import com.evrotia.socialscreen.ui.account.SocialProfileActivity;
import com.evrotia.socialscreen.ui.guide.GuideActivity;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The splash sends a first run to the guide, a new user to sign-up and a signed-in user home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ChatManager2.init(app);
        // With Runnable::run as the executor, AsyncTask background work runs synchronously where
        // it is submitted. Its results are therefore in place before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Intent routeFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the tasks queued on the main looper, so any navigation the splash posts has
        // happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the recorded intent. It returns null if the splash started nothing, and the
        // callers' getComponent() would then throw.
        return shadowOf(app).getNextStartedActivity();
    }

    private AccountBean signIn(String uid, String nick) {
        AccountBean bean = new AccountBean();
        bean.setUid(uid);
        bean.setNickName(nick);
        // Gives each account a distinct token, for example token-100201 for uid 100201.
        bean.setAccess_token("token-" + uid);
        ChatManager2.getInstance().saveAccount(bean);
        AccountManager.getInstance().setLastLoginUser(app, uid);
        return bean;
    }

    @Test
    public void firstRunShowsTheGuide() {
        assertEquals(GuideActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void newUserIsSentToSignUp() {
        GuidePrefs.setFirstRunDone(app);
        assertEquals(PhoneRegisterActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesHome() {
        GuidePrefs.setFirstRunDone(app);
        signIn("100201", "Ann");
        Intent home = routeFromSplash();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), home.getPackage());
    }

    @Test
    public void accountWithoutNicknameCompletesItsProfileFirst() {
        GuidePrefs.setFirstRunDone(app);
        // The empty nickname is the only difference from signedInUserGoesHome, and it routes to
        // SocialProfileActivity instead of home.
        signIn("100202", "");
        Intent next = routeFromSplash();
        assertEquals(SocialProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutUserOfThisDeviceLogsInWithPassword() {
        GuidePrefs.setFirstRunDone(app);
        signIn("100203", "Bob");
        AccountManager.getInstance().clearLastLoginUser(app);
        // Both the last-login mark and the current account are removed, so only the message
        // directory created below ties uid 100203 to this device.
        AccountManager.getInstance().resetCurrentAccount(app);
        // The IM keeps each signed-in user's messages in HeartMsg/<uid>, which marks the device's accounts.
        File dir = new File(app.getCacheDir().getParentFile(), "HeartMsg/100203");
        // The parent of the cache dir is the app's data directory. HeartMsg/100203 is created
        // there with a msg folder inside it.
        dir.mkdirs();
        new File(dir, "msg").mkdirs();
        assertEquals(LoginWithPasswordActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
