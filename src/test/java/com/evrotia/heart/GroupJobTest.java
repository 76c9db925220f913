/*
 * Runs a group's lifecycle with three accounts. Ann creates a group with Bob, renames it, invites
 * Carl and removes him, each time checking membership in EMGroupManager's group. Bob then signs in
 * and exits, after which the group is gone for him. Ann signs back in and Bob is no longer a
 * member. Done adapts DefaultNetListener callbacks to Reply so these calls can be awaited like the
 * others.
 */
package com.evrotia.heart;

import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.net.DefaultNetListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.evrotia.heart.HeartTestSupport.Reply;
import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupJobTest extends BackendTest {

    /** A DefaultNetListener that records its reply, as the screens' callbacks are. */
    static class Done extends DefaultNetListener<Object> {
        /**
         * The reply that both callbacks record into; await waits on it.
         */
        final Reply<Object> reply = new Reply<>();

        @Override
        public void onSuccess(com.evrotia.heart.work.action.HttpAction what, Object data) {
            reply.onSuccess(what, data);
        }

        @Override
        public void onFailure(com.evrotia.heart.work.action.HttpAction what, int code) {
            // A failure code lands in Reply.error, so a caller can tell failure from success by a
            // non-zero error.
            reply.onError(what, code);
        }

        Reply<Object> await() throws InterruptedException {
            return reply.await();
        }
    }

    @Test
    public void createRenameAddRemoveLeave() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13600000001", "b");
        AccountBean carl = HeartTestSupport.signUp(server, "13600000002", "c");
        AccountBean ann = HeartTestSupport.signUp(server, "13600000003", "a");
        HeartTestSupport.signIn("13600000003", "a");

        Reply<SupGroupBean> created = new Reply<>();
        // The group starts with Bob as the only invited member; the reply's SupGroupBean carries
        // the new group's id.
        GroupUtil.createGroup(new String[] {bob.getUid()}, created);
        String id = created.await().data.getId();
        assertTrue(EMGroupManager.getInstance().getGroup(id).getMembers().contains(bob.getUid()));

        // as RenameGroupListener calls it
        Reply<Object> renamed = new Reply<>();
        new GroupManager().updateGroupName(ann.getUid(), app(), id, "Team", renamed);
        renamed.await();
        assertEquals("Team", GroupManager.getGroup(id).getName());

        Done added = new Done();
        GroupUtil.inviteMembers(id, new String[] {carl.getUid()}, true, added);
        added.await();
        assertTrue(EMGroupManager.getInstance().getGroup(id).getMembers().contains(carl.getUid()));

        // as MemberViewHolder removes a member
        Done removed = new Done();
        GroupUtil.removeUserFromGroup(id, carl.getUid(), removed);
        removed.await();
        assertFalse(EMGroupManager.getInstance().getGroup(id).getMembers().contains(carl.getUid()));

        // Bob leaves, as ExitGroupClickListener does it
        HeartTestSupport.signIn("13600000001", "b");
        Done left = new Done();
        new GroupManager().exitGroup(id, left);
        // An error of 0 means onFailure never ran.
        assertEquals(0, left.await().error);
        // After exiting, Bob's local IM client no longer knows the group.
        assertNull(EMGroupManager.getInstance().getGroup(id));
        // Ann signs back in to check the membership from the owner's side.
        HeartTestSupport.signIn("13600000003", "a");
        assertFalse(EMGroupManager.getInstance().getGroup(id).getMembers().contains(bob.getUid()));
    }
}
