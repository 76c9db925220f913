/*
 * Tests that the notification and privacy screens change the account's flags, using an account
 * signed up and logged in on a local backend before each test. Each test opens a settings screen
 * and taps its switches. The effect is checked in two ways: locally through SdkSettings right
 * after the tap, and on the server by waiting for the success toast and then logging in again to
 * read the stored flags. awaitSaved resets the toast record after each save, so the next wait only
 * matches the next save's toast.
 */
package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.applib.SdkSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The notification and privacy screens switch the account's flags, on the server and for the notifier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountFlagSettingsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HeartTestSupport.startServer();
        ServerSupport.signUp(server, "13700000001", "pw1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the given row in Settings, asserts that the started intent targets the expected screen,
     * and builds that screen from the same intent; the unchecked cast rests on that assertion.
     */
    private <T> T openFromSettings(int row, Class<T> screen) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, row);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup().get();
    }

    /**
     * Waits until the latest toast is the success text, then resets the toast record so a later
     * call cannot match this same toast.
     */
    private void awaitSaved() throws Exception {
        String saved = HeartTestSupport.app().getString(StringResources.tip_setting_success);
        HeartTestSupport.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The account as the server keeps it, read by a new login. */
    private AccountBean saved() throws Exception {
        return ServerSupport.login("13700000001", "pw1").data;
    }

    @Test
    public void notificationSwitchesDriveTheNotifier() throws Exception {
        NotifySettingActivity screen = openFromSettings(ViewIds.layout_notification, NotifySettingActivity.class);
        // SdkSettings is read right after each tap, before the save is awaited, so the local
        // switch is expected to change at once.
        SdkSettings notifier = new SdkSettings(HeartTestSupport.app());
        HeartTestSupport.tap(screen, ViewIds.vibrate);
        assertTrue(notifier.isVibrateEnabled());
        assertFalse(notifier.isBubbleEnabled());
        awaitSaved();
        HeartTestSupport.tap(screen, ViewIds.alarm_sound);
        assertTrue(notifier.isBubbleEnabled()); // what shouldPlaySound reads
        assertFalse(notifier.isSoundEnabled()); // preview stays off: one plain notice
        awaitSaved();
        AccountBean saved = saved();
        // After the two taps, the server's copy, read through a fresh login, has bits 4 and 8 set
        // and bit 16 clear.
        assertTrue(saved.getSystemSetting(4) && saved.getSystemSetting(8) && !saved.getSystemSetting(16));
    }

    @Test
    public void privacySwitchIsSaved() throws Exception {
        // This screen is built directly rather than from Settings; a single tap on confirmation
        // should leave bit 128 set.
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        HeartTestSupport.tap(screen, ViewIds.confirmation);
        awaitSaved();
        assertTrue(saved().getSystemSetting(128));
    }
}
