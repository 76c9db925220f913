/*
 * Walks the friend flow between two accounts against the backend. Ann finds Bob by mobile and
 * applies; Bob signs in and must receive the invite over the IM; he agrees, sets a remark and
 * setting 256. The contact is then loaded straight from Bob's database opened by his uid, and
 * deleted. The second test removes Bob's local copy of Ann and checks a remark update still
 * reports no error.
 */
package com.evrotia.heart;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.work.db.DaoMaster;
import com.evrotia.heart.work.db.DaoOpenHelper;
import com.evrotia.heart.work.net.impl.ContactNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.evrotia.heart.HeartTestSupport.Reply;
import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendJobTest extends BackendTest {

    @Test
    public void requestAcceptRemarkSettingDeleteAndTheListSurvivesARestart() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13900000001", "b");
        AccountBean ann = HeartTestSupport.signUp(server, "13900000002", "a");
        // Ann signs in after both sign-ups because signUp leaves no one logged in for the search
        // and apply below.
        HeartTestSupport.signIn("13900000002", "a");
        ContactNetwork net = ContactNetwork.getInstance(app());

        Reply<List<ContactBean>> found = new Reply<>();
        net.searchContact(ann.getUid(), "13900000001", found);
        assertEquals(bob.getUid(), found.await().data.get(0).getUid());
        Reply<String> applied = new Reply<>();
        net.applyContact(applied, ann.getUid(), bob.getUid(), "hello");
        applied.await();

        // Bob gets the request over the IM when he logs in, and it is kept in his database
        HeartTestSupport.signIn("13900000001", "b");
        // Polls the main looper for up to 15 s until the invite arrives over the IM and is stored.
        HeartTestSupport.await(() -> !InviteManager.getInstance().getInvites(app()).isEmpty());
        assertEquals(ann.getUid(), InviteManager.getInstance().getInvites(app()).get(0).getFrom());
        assertEquals("hello", InviteManager.getInstance().getInvites(app()).get(0).getReason());

        Reply<ContactBean> agreed = new Reply<>();
        // agreeContact takes the agreeing user first, here Bob, then the requester.
        net.agreeContact(agreed, bob.getUid(), ann.getUid());
        assertTrue(agreed.await().data.isFriend());
        Reply<ContactBean> remark = new Reply<>();
        net.updateRemark(remark, ann.getUid(), "Annie");
        remark.await();
        Reply<Object> setting = new Reply<>();
        // The 256 setting is set true, and getSettings(256) on the stored contact below must read
        // it back.
        new ContactManager().updateSetting(app(), setting, ContactManager.getContact(ann.getUid()), 256, true);
        setting.await();

        // after a restart the list is read afresh from Bob's database
        ContactBean stored = new DaoMaster(new DaoOpenHelper(app(), "HEART.db", null, bob.getUid())
                .getWritableDatabase()).newSession().getContactDao().load(ann.getUid()).getContactBean();
        // stored comes from a fresh DaoMaster on Bob's database, so these checks read persisted
        // data, not in-memory contacts.
        assertTrue(stored.isFriend());
        assertEquals("Annie", stored.getDisplayName());
        assertTrue(stored.getSettings(256));

        Reply<String> deleted = new Reply<>();
        net.deleteContact(deleted, bob.getUid(), ann.getUid());
        deleted.await();
        // ContactManager's static contacts collection is emptied before the friends list is read.
        ContactManager.contacts.clear();
        assertTrue(ChatManager2.getInstance().getFriends().isEmpty());
    }

    @Test
    public void aRemarkForAFriendNotStoredOnThisDeviceIsReportedAsDone() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13900000003", "b");
        AccountBean ann = HeartTestSupport.signUp(server, "13900000004", "a");
        // befriend ends with its second account signed in, so Bob is the current user for the
        // remark below.
        HeartTestSupport.befriend(ann, "a", bob, "b");
        // settle waits until the main looper has stayed idle through 20 checks 10 ms apart, so the
        // befriending's pending replies run before Ann's local copy is removed.
        HeartTestSupport.settle();
        ContactManager.removeContact(app(), ann.getUid()); // Bob's device has no copy of Ann
        Reply<ContactBean> remark = new Reply<>();
        ContactNetwork.getInstance(app()).updateRemark(remark, ann.getUid(), "Annie");
        // Reply leaves error at 0 unless onError ran, so 0 means the update was reported as
        // succeeding.
        assertEquals(0, remark.await().error);
    }
}
