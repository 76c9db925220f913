/*
 * Checks two friendship rules against its own backend, started and stopped in setUp and tearDown
 * rather than through BackendTest. setUp signs Ann and Bob up and befriends them, leaving Bob
 * signed in. One test has Bob apply to Ann again and expects error 101 for the apply action. The
 * other has Bob delete Ann and checks that Ann, on her next sign-in, keeps Bob as a one-way
 * contact.
 */
package com.evrotia.heart;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.impl.ContactNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import static com.evrotia.heart.HeartTestSupport.Reply;
import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendRulesTest {
    private BackendServer server;
    private AccountBean ann;
    private AccountBean bob;

    @Before
    public void setUp() throws Exception {
        server = HeartTestSupport.startServer();
        ann = HeartTestSupport.signUp(server, "13400000001", "a");
        bob = HeartTestSupport.signUp(server, "13400000002", "b");
        // Ann applies and Bob agrees, so after setup Bob is the signed-in user.
        HeartTestSupport.befriend(ann, "a", bob, "b");
    }

    @After
    public void tearDown() throws Exception {
        HeartTestSupport.stop(server);
    }

    @Test
    public void askingAFriendAgainIsRefused() throws Exception {
        Reply<String> again = new Reply<>();
        // Bob, already Ann's friend, applies to her again.
        ContactNetwork.getInstance(app()).applyContact(again, bob.getUid(), ann.getUid(), "");
        assertEquals(101, again.await().error);
        // Reply records the action on error as well as success, so the refusal is tied to the
        // apply request.
        assertEquals(HttpAction.what_apply_contact, again.action);
    }

    @Test
    public void aFriendWhoDeletesYouStaysAOneWayContact() throws Exception {
        HeartTestSupport.signIn("13400000001", "a"); // Ann hears that Bob agreed
        // Waits up to 15 s for Bob's contact to reach Ann's contacts over the IM after her
        // sign-in.
        HeartTestSupport.await(() -> ContactManager.getContact(bob.getUid()) != null);
        assertTrue(ContactManager.getContact(bob.getUid()).isFriend());
        HeartTestSupport.signIn("13400000002", "b");
        Reply<String> deleted = new Reply<>();
        ContactNetwork.getInstance(app()).deleteContact(deleted, bob.getUid(), ann.getUid());
        deleted.await();

        // Ann hears of it over the IM when she logs in
        HeartTestSupport.signIn("13400000001", "a");
        // Polls until Ann's copy of Bob stops being a friend; the contact itself must remain.
        HeartTestSupport.await(() -> !ContactManager.getContact(bob.getUid()).isFriend());
        ContactBean left = ContactManager.getContact(bob.getUid());
        assertTrue(left.isSingleContact());
        assertTrue(left.isContact());
    }
}
