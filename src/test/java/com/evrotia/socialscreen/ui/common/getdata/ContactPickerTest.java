/*
 * Robolectric tests of GetContactSendMessageActivity, opened through startWithCallback. Its
 * callback gets a result code plus the picked contact and group id lists, and each test records
 * one of those lists in sent. Accounts and friendships are first created on the BackendTest
 * server. pickAndConfirm then taps a friend's row, done and OK, and the callback must fire once
 * with that friend's uid, also after the picker is recreated. The group path opens
 * GetGroupSendMessageActivity for result and hands its result back by hand. A limit of 1 must
 * block a second pick until the first is removed.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.net.impl.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Picking friends or groups to send to, as the chat bubble's forward opens the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactPickerTest extends BackendTest {

    @Test
    public void pickedFriendsAreConfirmedAndHandedToTheSender() throws Exception {
        AccountBean ann = HeartTestSupport.signUp(server, "13300000001", "a");
        ann.setNickName("Ann");
        HeartTestSupport.Reply<AccountBean> named = new HeartTestSupport.Reply<>();
        // The nickname update is awaited, so Ann's name is stored on the server before the
        // friendship and the picker are set up.
        AccountApi.getInstance(app()).updateProfile(ann, named);
        named.await();
        AccountBean bob = HeartTestSupport.signUp(server, "13300000002", "b");
        HeartTestSupport.befriend(ann, "a", bob, "b");
        final ArrayList<ArrayList<String>> sent = new ArrayList<>();
        // The title resource, a flag, the pick limit (9 here) and a further flag follow the
        // callback. That last flag is true only in the groups test, whose list starts with a
        // groups row.
        GetContactSendMessageActivity.startWithCallback(app(), (code, contacts, groups) -> sent.add(contacts),
                StringResources.get_contact_get_contact, true, 9, false, null, null);
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();

        pickAndConfirm(picker, ann.getUid());
        assertTrue(picker.isFinishing());
        // One callback call carrying a single list with just Ann's uid.
        assertEquals(Collections.singletonList(Collections.singletonList(ann.getUid())), sent);
    }

    @Test
    public void aPickerRecreatedByARotationStillHandsThePickToTheSender() throws Exception {
        AccountBean ann = HeartTestSupport.signUp(server, "13300000008", "a");
        AccountBean bob = HeartTestSupport.signUp(server, "13300000009", "b");
        HeartTestSupport.befriend(ann, "a", bob, "b");
        final ArrayList<ArrayList<String>> sent = new ArrayList<>();
        GetContactSendMessageActivity.startWithCallback(app(), (code, contacts, groups) -> sent.add(contacts),
                StringResources.get_contact_get_contact, true, 9, false, null, null);
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().recreate().get(); // the device turns
        pickAndConfirm(picker, ann.getUid());
        assertEquals(Collections.singletonList(Collections.singletonList(ann.getUid())), sent);
    }

    @Test
    public void pickedGroupsFromTheMoreRowAreConfirmedAndHandedToTheSender() throws Exception {
        AccountBean ann = HeartTestSupport.signUp(server, "13300000003", "a");
        AccountBean bob = HeartTestSupport.signUp(server, "13300000004", "b");
        HeartTestSupport.befriend(ann, "a", bob, "b");
        HeartTestSupport.Reply<SupGroupBean> created = new HeartTestSupport.Reply<>();
        // The group is created with Ann as member, and its id is taken from the awaited reply.
        GroupUtil.createGroup(new String[] {ann.getUid()}, created);
        String id = created.await().data.getId();
        HeartTestSupport.Reply<Object> named = new HeartTestSupport.Reply<>(); // as CreateGroupCallback goes on
        new GroupManager().updateGroupName(bob.getUid(), app(), id, "Team", named);
        named.await();
        final ArrayList<ArrayList<String>> sent = new ArrayList<>();
        GetContactSendMessageActivity.startWithCallback(app(), (code, contacts, groups) -> sent.add(groups),
                StringResources.get_contact_get_contact, true, 9, true, null, null);
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // Idling lets the list bind its rows, so child 0 exists when it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(picker.contactRecyclerView.getChildAt(0)); // the "groups" row

        // The groups row starts the group picker for result; it is built from that intent so the
        // result can be sent back.
        ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        GetGroupSendMessageActivity groups = Robolectric.buildActivity(GetGroupSendMessageActivity.class,
                opened.intent).setup().get();
        HeartTestSupport.settle(); // the list's fetch from the server comes back and redraws it
        // A further 100 simulated milliseconds let the redrawn list lay out its rows before the
        // first one is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        HeartTestSupport.tap(groups.groupRecyclerView.getChildAt(0));
        HeartTestSupport.tapAction(groups.getWindow().getDecorView(), ViewIds.action_done);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) groups.getFragmentManager().findFragmentByTag("send_message");
        // The send_message confirm dialog names the picked group, "Team", in its message view.
        assertEquals("Team", ((TextView) confirm.getDialog().findViewById(ViewIds.message)).getText().toString());
        HeartTestSupport.tap(confirm.getDialog().findViewById(ViewIds.ok));
        assertTrue(groups.isFinishing());
        // The group screen's result code and intent are passed to the picker as its activity
        // result, which finishes the picker and calls the callback with the group id.
        shadowOf(picker).receiveResult(opened.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Collections.singletonList(Collections.singletonList(id)), sent);
    }

    @Test
    public void thePickerStopsAtItsLimit() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13300000005", "b");
        AccountBean carl = HeartTestSupport.signUp(server, "13300000006", "c");
        AccountBean ann = HeartTestSupport.signUp(server, "13300000007", "a");
        HeartTestSupport.befriend(bob, "b", ann, "a");
        HeartTestSupport.befriend(carl, "c", ann, "a");
        GetContactSendMessageActivity.startWithCallback(app(), (code, contacts, groups) -> { },
                StringResources.get_contact_get_contact, true, 1, false, null, null);
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View first = picker.contactRecyclerView.getChildAt(0), second = picker.contactRecyclerView.getChildAt(1);
        HeartTestSupport.tap(first);
        HeartTestSupport.tap(second);
        // With one friend already picked, the second tap shows the group_member_limit toast and
        // leaves exactly one selected position.
        assertEquals(app().getString(StringResources.group_member_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.selectedPositions.size());
        HeartTestSupport.tap(first); // unpicked, so there is room again
        HeartTestSupport.tap(second);
        // After the first row is unpicked, the second is picked, leaving only position 1 selected.
        assertEquals(Collections.singletonList(1), picker.selectedPositions);
    }

    /** Taps the friend's row, then done, then OK in the send dialog. */
    private static void pickAndConfirm(GetContactSendMessageActivity picker, String uid) {
        // Idling first binds the adapter. The row is found at the uid's index in sourceList; a uid
        // missing from sourceList gives -1, no view holder, and a NullPointerException.
        RecyclerView list = (RecyclerView) picker.findViewById(ViewIds.contactRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(list.findViewHolderForAdapterPosition(picker.sourceList.indexOf(uid)).itemView);
        HeartTestSupport.tapAction(picker.getWindow().getDecorView(), ViewIds.action_done);
        shadowOf(Looper.getMainLooper()).idle();
        // Done opens the confirm dialog under the tag "send_message"; its OK hands the pick to the
        // callback.
        DialogFragment confirm = (DialogFragment) picker.getFragmentManager().findFragmentByTag("send_message");
        HeartTestSupport.tap(confirm.getDialog().findViewById(ViewIds.ok));
    }
}
