/*
 * Tests the About screen's release check against a local backend that a test can seed with a
 * published release. Most tests reach About as a user would, by tapping its row in Settings and
 * building the activity from the intent Settings started. They then poll until the asynchronous
 * check has filled apkVersion or about three seconds pass. A newer release should set apkVersion
 * and show the upgrade tip, while an older one leaves apkVersion null. With the server stopped,
 * tapping upgrade gives the same latest-version toast as having no newer release.
 */
package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrotia.download.DownloadConstants;
import com.evrotia.download.SupDownloadServices;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** About asks the server for the latest release and offers a newer one; taking the offer starts its download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and published
     * releases.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChatManager2.init(app);
        server = HeartTestSupport.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, idling the main looper each round; it returns even
     * when apkVersion stays null, which the no-newer-release test relies on, so callers make their
     * own assertions.
     */
    private AboutActivity openAboutAndWait() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, ViewIds.layout_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 300 && about.apkVersion == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return about;
    }

    @Test
    public void newerReleaseIsOfferedForDownload() throws Exception {
        // The version codes, 999 here and 0 in the older release further down, set the two
        // outcomes the tests assert; the bytes are the package the server serves.
        server.publishRelease("9.9", 999, "faster bubbles", "update", new byte[] {1, 2, 3});
        AboutActivity about = openAboutAndWait();
        assertNotNull(about.apkVersion);
        assertEquals(View.VISIBLE, about.upgradeTipView.getVisibility());
        HeartTestSupport.tap(about, ViewIds.about_upgrade_layout);
        // The dialog is found by its fragment tag, and the update button is looked up in the
        // dialog's own view tree rather than the activity's.
        CheckVersionDialog offer = (CheckVersionDialog) about.getSupportFragmentManager().findFragmentByTag("CheckVersionDialog");
        HeartTestSupport.tap(offer.getDialog().findViewById(ViewIds.update));
        // Other services may have been started before the download, so started services are
        // drained until one targets SupDownloadServices; if none does, getNextStartedService
        // yields null and the loop throws.
        Intent download = shadowOf(app).getNextStartedService();
        while (!SupDownloadServices.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService();
        }
        assertEquals(about.apkVersion.getUrl(), download.getStringExtra(DownloadConstants.KEY_URL));
        // The download URL points at the local backend, so the package would be fetched from it.
        assertTrue(about.apkVersion.getUrl().startsWith(server.baseUrl()));
    }

    @Test
    public void unansweredCheckOffersNoUpdate() {
        // Stopping the server first means the check gets no answer; the activity is built directly
        // and tapped at once, with no wait.
        server.stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        HeartTestSupport.tap(about, ViewIds.about_upgrade_layout);
        assertEquals(app.getString(StringResources.check_version_lastversion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANewerReleaseTheVersionIsLatest() throws Exception {
        // Version code 0 is not newer, so after the wait apkVersion is still null.
        server.publishRelease("0.1", 0, "old", "update", new byte[] {1});
        AboutActivity about = openAboutAndWait();
        assertNull(about.apkVersion);
        HeartTestSupport.tap(about, ViewIds.about_upgrade_layout);
        assertEquals(app.getString(StringResources.check_version_lastversion), ShadowToast.getTextOfLatestToast());
    }
}
