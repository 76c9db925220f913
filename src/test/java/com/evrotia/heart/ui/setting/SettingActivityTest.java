/*
 * Robolectric tests drive the settings screen that the launcher's GG menu opens. The first test
 * signs an account in and moves the launcher off its first page. It then logs out through the
 * confirm dialog, picks the HOME intent out of the started activities and delivers it to the
 * stopped launcher, checking that the launcher stays open and changes page. The second test opens
 * settings with nobody signed in and expects the log-out row to start the login screen. Every test
 * depends on setUp initialising ChatManager2 first, and openSettings consumes the settings intent
 * so that the next started intent read belongs to what the test tapped.
 */
package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.application.GOLauncherApp;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.popupwindow.GGMenuItemsTest;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Logging out from the settings (the launcher running, it gets the HOME that the log-out sends), and the settings' log-out row for a signed-out user; both open the settings from the GG menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
    /**
     * Replaced before every test in setUp; shadowOf(app) reads the queue of activities that were
     * started through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test so that the later ChatManager2.getInstance() calls in signIn and
        // in the screens work against this application.
        ChatManager2.init(app);
    }

    /**
     * Signs in on three fronts: the account bean goes to ChatManager2, the uid becomes
     * AccountManager's last login user, and the chat client logs in. The callbacks ignore the chat
     * login's outcome, so the caller checks the sign-in itself with isLoggedIn.
     */
    private void signIn(String uid) {
        AccountBean me = new AccountBean();
        me.setUid(uid);
        me.setNickName("Me");
        me.setAccess_token("t");
        ChatManager2.getInstance().saveAccount(me);
        AccountManager.getInstance().setLastLoginUser(app, uid);
        EMChatManager.getInstance().login(uid, "<chat-password>", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Test
    @Config(application = GOLauncherApp.class)
    public void logOutEndsTheSessionAndSendsTheLauncherHomeToReset() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        signIn("100501");
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // the user leaves the launcher on its third page for the settings
        DragSupport.swipe(launcher, 290, 300, 40, 300);
        // Idling the main looper for one simulated second lets the page scroll finish before the
        // current screen is read; index 2 is the third page, counting from zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ScreenProvider.getScreenManager().getCurrentScreen());
        SettingActivity settings = openSettings(launcher);
        // With settings in front, the launcher is paused and stopped the way Android would do it,
        // so the HOME intent later reaches it through restart and newIntent, as it would a home
        // app in the background.
        StartProgram.home.pause().stop();
        com.evrotia.heart.HeartTestSupport.tap(settings.findViewById(ViewIds.layout_log_out));
        // The confirm dialog is a support DialogFragment registered under the tag "log_out";
        // tapping its ok view confirms the log-out.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("log_out");
        com.evrotia.heart.HeartTestSupport.tap(confirm.getDialog().findViewById(ViewIds.ok));
        // Runs the work the log-out posted to the main thread before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty last-login user shows that the log-out cleared the uid that signIn recorded.
        assertEquals("", AccountManager.getInstance().getLastLoginUser(app));
        Intent home = shadowOf(app).getNextStartedActivity();
        // Log-out may start other activities before HOME, so intents are drained until the first
        // one with ACTION_MAIN; if none comes, home is null and the next line fails the test.
        while (home != null && !Intent.ACTION_MAIN.equals(home.getAction())) {
            home = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The GO_HOME_ACTION extra carries the log-out action string that tells the launcher why
        // it was sent home.
        assertEquals("com.evrotia.sup.action_logout", home.getStringExtra("GO_HOME_ACTION"));
        // Android hands it to the running launcher, the home app: the home screen is reset to its first page.
        StartProgram.home.restart().newIntent(home).resume();
        // Gives the launcher one simulated second to scroll. It must not finish, and its current
        // screen must go from 2 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.isFinishing());
        assertEquals(1, ScreenProvider.getScreenManager().getCurrentScreen());
    }

    @Test
    @Config(application = GOLauncherApp.class)
    public void logOutRowOfASignedOutUserOpensLogin() throws Exception {
        // No signIn here, so the settings open for a signed-out user.
        SupLauncher launcher = StartProgram.startHome();
        SettingActivity settings = openSettings(launcher);
        com.evrotia.heart.HeartTestSupport.tap(settings, ViewIds.layout_log_out);
        // openSettings already consumed the settings intent, so the next started activity is the
        // one the log-out row opened.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The MENU key opens the GG menu, a tap on its settings item opens the settings. */
    private SettingActivity openSettings(SupLauncher launcher) {
        // Drops intents queued earlier, such as those of startHome, so the intent read below is
        // the one the menu tap started.
        shadowOf(app).clearNextStartedActivities();
        GGMenuItemsTest.menuKey(launcher);
        GGMenuItemsTest.tap(R.id.menu_settings);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        // The settings are built from the menu's own intent, and setup() takes them through
        // create, start and resume.
        return Robolectric.buildActivity(SettingActivity.class, open).setup().get();
    }
}
