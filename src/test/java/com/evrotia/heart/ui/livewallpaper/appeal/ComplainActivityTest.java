/*
 * Runs the complaint form end to end against a local backend started for each test and stopped
 * afterwards. Before each test, a mobile account is registered and then logged in, so the form
 * opens with a current account. Each test builds the activity with Robolectric, types into its
 * fields through the shared helpers and presses the toolbar's done action. Asynchronous replies
 * are awaited by waitFor, which alternates short sleeps with draining the main looper so that
 * callbacks posted there get to run.
 */
package com.evrotia.heart.ui.livewallpaper.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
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

import backend.BackendServer;

/** A complaint about a wallpaper is checked on the form and sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComplainActivityTest {
    /**
     * A fresh backend for each test: setUp starts it and tearDown stops it.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChatManager2.init(app);
        server = HeartTestSupport.serve();
        // A one-element array lets the anonymous listener hand the reply back, since a captured
        // local must be effectively final; the same listener serves both register and login.
        final AccountBean[] me = new AccountBean[1];
        NetListener<AccountBean> reply = new NetListener<AccountBean>() {
            @Override
            public void onSuccess(HttpAction what, AccountBean data) {
                me[0] = data;
            }
        };
        AccountApi.getInstance(app).register(reply, "13600000001", "", "pw", AccountAction.mobile);
        waitFor(() -> me[0] != null);
        // Clearing the slot keeps the next wait from passing at once on the registration's reply,
        // so it really waits for the login.
        me[0] = null;
        AccountApi.getInstance(app).login(reply, "13600000001", "pw", AccountAction.mobile);
        waitFor(() -> me[0] != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds at most, idling the main looper
     * each round; if the condition is already true the loop never runs, and if it never turns true
     * the final assert fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void complaintIsSentAndTheFormCloses() throws Exception {
        ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        // The phone field comes prefilled with the number of the account logged in during setUp.
        assertEquals("13600000001", ((EditText) form.findViewById(ViewIds.phone)).getText().toString());
        HeartTestSupport.type(form, ViewIds.email, "me@example.org");
        HeartTestSupport.type(form, ViewIds.complaint, "this wallpaper is mine");
        HeartTestSupport.tapAction(form.findViewById(ViewIds.toolbar), ViewIds.action_done);
        // The form finishing is taken as the sign that the server accepted the complaint, so the
        // toast is read only after it.
        waitFor(form::isFinishing);
        assertEquals(app.getString(StringResources.tip_submit_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyComplaintIsNotSent() {
        ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        HeartTestSupport.type(form, ViewIds.email, "me@example.org");
        // No complaint text is typed, and the check runs before any request, so the toast is there
        // at once with no wait and the form stays open.
        HeartTestSupport.tapAction(form.findViewById(ViewIds.toolbar), ViewIds.action_done);
        assertEquals(app.getString(StringResources.tip_complaint), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
