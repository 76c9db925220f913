/*
 * Tests the group list and the group profile against a backend server started anew for each test,
 * where Bob and Carl are already Ann's friends. A group is made either through CreateGroupActivity
 * or directly with GroupUtil.createGroup followed by updateGroupName. openGroupProfile then
 * reaches its profile the way the list does, by tapping the avatar of the list's only row. The
 * member grid is checked by counting cells: members, an add cell and, on the owner's profile, a
 * remove cell, five to a row. Sign-ins switch to another member where a step has to be taken as
 * that user, and back to Ann afterwards.
 */
package com.evrotia.socialscreen.ui.contact;

import static com.evrotia.heart.HeartTestSupport.app;
import static com.evrotia.heart.HeartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.CreateGroupActivity;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.socialscreen.ui.common.getdata.GetContactActivity;
import com.evrotia.socialscreen.ui.common.getdata.GroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** The group list (create a group, open its profile) and the group profile (rename, avatar, members, exit, destroy). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar screen shows the picked file (ImageView.setImageURI)
public class GroupScreensTest {
    /**
     * Each test gets its own server, started in setUp and stopped in tearDown, so it starts from
     * its own accounts and groups.
     */
    private BackendServer server;
    private AccountBean ann, bob, carl;

    @Before
    public void setUp() throws Exception {
        server = HeartTestSupport.startServer();
        // Ann is signed up last, and both befriend calls pair her with another user, so she has
        // two friends when each test starts.
        bob = HeartTestSupport.signUp(server, "13500000001", "b");
        carl = HeartTestSupport.signUp(server, "13500000002", "c");
        ann = HeartTestSupport.signUp(server, "13500000003", "a");
        HeartTestSupport.befriend(bob, "b", ann, "a");
        HeartTestSupport.befriend(carl, "c", ann, "a");
    }

    @After
    public void tearDown() throws Exception {
        HeartTestSupport.stop(server);
    }

    /** The profile of the user's one group, as a tap on the avatar of its row in the group list opens it. */
    private static ProfileGroupActivity openGroupProfile() throws Exception {
        // The list must hold exactly one group. The await waits for the adapter to load it, and
        // the idle lays its row out so that getChildAt(0) exists.
        GroupActivity list = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView groups = (RecyclerView) list.findViewById(ViewIds.groupRecyclerView);
        await(() -> groups.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(groups.getChildAt(0).findViewById(ViewIds.avatar));
        ProfileGroupActivity profile = Robolectric.buildActivity(ProfileGroupActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The await treats membersView becoming non-null as the sign that the profile is ready to
        // use.
        await(() -> profile.membersView != null);
        return profile;
    }

    @Test
    public void aGroupCreatedFromTheListShowsThereAndOpensItsProfile() throws Exception {
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class).setup();
        GroupActivity list = controller.get();
        // Add starts CreateGroupActivity for a result. The first two rows of its friend list are
        // Ann's only friends, Bob and Carl, so both are picked.
        HeartTestSupport.tapAction(list.getWindow().getDecorView(), ViewIds.action_add);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView friends = (RecyclerView) create.findViewById(ViewIds.contactRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(friends.getChildAt(0));
        HeartTestSupport.tap(friends.getChildAt(1));
        HeartTestSupport.tapAction(create.getWindow().getDecorView(), ViewIds.action_done);
        await(create::isFinishing);

        // Pausing and resuming the list makes it reload, and the count is then checked without a
        // wait.
        controller.pause().resume();
        RecyclerView groups = (RecyclerView) list.findViewById(ViewIds.groupRecyclerView);
        assertEquals(1, groups.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(groups.getChildAt(0).findViewById(ViewIds.avatar));
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(ProfileGroupActivity.class.getName(), profile.getComponent().getClassName());
        // The group id travels as extra_group_id, and the group that EMGroupManager holds includes
        // Carl, one of the two picked.
        String id = profile.getStringExtra("extra_group_id");
        assertTrue(EMGroupManager.getInstance().getGroup(id).getMembers().contains(carl.getUid()));
    }

    @Test
    public void theGroupProfileRenamesChangesItsAvatarListsMembersIsLeftAndDestroyed() throws Exception {
        AccountBean dave = HeartTestSupport.signUp(server, "13500000004", "d");
        AccountBean eve = HeartTestSupport.signUp(server, "13500000005", "e");
        HeartTestSupport.befriend(dave, "d", ann, "a");
        HeartTestSupport.befriend(eve, "e", ann, "a");
        HeartTestSupport.Reply<SupGroupBean> created = new HeartTestSupport.Reply<>();
        // The group is made directly with Bob, Carl and Dave, four members counting Ann. Eve is
        // left out so that she can be added from the profile later.
        GroupUtil.createGroup(new String[] {bob.getUid(), carl.getUid(), dave.getUid()}, created);
        String id = created.await().data.getId();
        HeartTestSupport.Reply<Object> named = new HeartTestSupport.Reply<>(); // as CreateGroupCallback goes on
        new GroupManager().updateGroupName(ann.getUid(), app(), id, "", named);
        named.await();
        ProfileGroupActivity profile = openGroupProfile();

        HeartTestSupport.tap(profile.findViewById(ViewIds.nameLayout));
        shadowOf(Looper.getMainLooper()).idle();
        // Renaming reuses the dialog tagged remark, a support DialogFragment in the activity's
        // support manager.
        DialogFragment rename = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("remark");
        HeartTestSupport.type(rename.getDialog().findViewById(ViewIds.content), "Team");
        HeartTestSupport.tap(rename.getDialog().findViewById(ViewIds.ok));
        await(() -> "Team".equals(profile.nameView.getText().toString()));
        // The conversation is keyed by the group id, and its last message must be the rename tip.
        java.util.List<com.easemob.chat.EMMessage> chat = com.easemob.chat.EMChatManager.getInstance().getConversation(id).getAllMessages();
        assertEquals("You renamed the group to Team", // the tip kept in the group's chat
                ((com.easemob.chat.TextMessageBody) chat.get(chat.size() - 1).getBody()).getMessage());

        HeartTestSupport.tap(profile.findViewById(ViewIds.avatarLayout));
        ShadowActivity.IntentForResult avatarScreen = shadowOf(profile).getNextStartedActivityForResult();
        ProfileGroupAvatarActivity avatar = Robolectric.buildActivity(ProfileGroupAvatarActivity.class,
                avatarScreen.intent).setup().get();
        HeartTestSupport.tap(avatar.findViewById(ViewIds.edit));
        // Edit starts an image picker for a result. Instead of running it, the test writes a file
        // and delivers RESULT_OK with the file's path under avatar_path_extra.
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        File picture = new File(app().getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(java.util.Base64.getDecoder().decode( // a 1x1 PNG: the screen shows the picked file
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaPgPAAODAgAApfuJAAAAAElFTkSuQmCC"));
        }
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("avatar_path_extra", picture.getPath()));
        // The avatar screen sets RESULT_OK itself once it has handled the picked file, and the
        // test waits for that before tapping back.
        await(() -> shadowOf(avatar).getResultCode() == Activity.RESULT_OK);
        HeartTestSupport.tap(avatar.findViewById(ViewIds.back));
        assertTrue(avatar.isFinishing());
        shadowOf(profile).receiveResult(avatarScreen.intent, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());
        // After the profile receives the avatar screen's result, the stored group has an avatar.
        assertFalse(GroupManager.getGroup(id).getAvatar().isEmpty());

        // four members, then add and remove cells for the owner (the remove cell on the second row); add picks another friend
        assertEquals(6, profile.membersView.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the add cell: the four members fill indexes 0 to 3, add follows, and remove
        // at index 5 opens the second row of five.
        HeartTestSupport.tap(profile.membersView.getChildAt(4));
        ShadowActivity.IntentForResult add = shadowOf(profile).getNextStartedActivityForResult();
        GetContactActivity picker = Robolectric.buildActivity(GetContactActivity.class, add.intent).setup().get();
        RecyclerView friends = (RecyclerView) picker.findViewById(ViewIds.contactRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(friends.findViewHolderForAdapterPosition( // Eve, the fourth friend, in view
                add.intent.getStringArrayListExtra("source_list").indexOf(eve.getUid())).itemView);
        HeartTestSupport.tapAction(picker.getWindow().getDecorView(), ViewIds.action_done);
        // The picker's result is passed to the profile, which adds Eve, and the grid grows to
        // seven cells.
        shadowOf(profile).receiveResult(add.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> profile.membersView.getAdapter().getItemCount() == 7);
        assertTrue(EMGroupManager.getInstance().getGroup(id).getMembers().contains(eve.getUid()));
        shadowOf(Looper.getMainLooper()).idle(); // five members: the remove cell, then the new member
        // With five members, add is index 5 and remove index 6. Tapping remove starts removing
        // mode, and the idle lets the cells rebind before Eve's cell is tapped.
        HeartTestSupport.tap(profile.membersView.getChildAt(6));
        shadowOf(Looper.getMainLooper()).idle();
        // Eve's cell is found by her position in the profile's own member list, the order the
        // cells follow.
        HeartTestSupport.tap(profile.membersView.getChildAt(profile.group.getMembers().indexOf(eve.getUid())));
        await(() -> profile.membersView.getAdapter().getItemCount() == 6);
        assertFalse(EMGroupManager.getInstance().getGroup(id).getMembers().contains(eve.getUid()));
        HeartTestSupport.tap(profile.membersView.getChildAt(5)); // four again: the remove cell, alone on its row, ends the edit
        assertFalse(profile.removingMembers);

        // Bob signs in and opens the same group as a member who is not its owner.
        HeartTestSupport.signIn("13500000001", "b");
        ProfileGroupActivity bobs = openGroupProfile();
        assertEquals(5, bobs.membersView.getAdapter().getItemCount()); // a member: four members and the add cell
        // For a member, delete means leaving. The exit_group confirmation is a framework
        // DialogFragment, and confirming it closes the profile.
        HeartTestSupport.tap(bobs.findViewById(ViewIds.delete));
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((android.app.DialogFragment) bobs.getFragmentManager().findFragmentByTag("exit_group"))
                .getDialog().findViewById(ViewIds.ok));
        await(bobs::isFinishing);
        // Ann signs in again to check from her side that Bob is no longer a member.
        HeartTestSupport.signIn("13500000003", "a");
        assertFalse(EMGroupManager.getInstance().getGroup(id).getMembers().contains(bob.getUid()));

        // the owner's delete destroys the group
        ProfileGroupActivity owners = openGroupProfile();
        HeartTestSupport.tap(owners.findViewById(ViewIds.delete));
        shadowOf(Looper.getMainLooper()).idle();
        // The owner gets the delete_group confirmation and then a second dialog tagged toast,
        // whose OK has to be tapped before the profile finishes and the group is gone.
        HeartTestSupport.tap(((android.app.DialogFragment) owners.getFragmentManager().findFragmentByTag("delete_group"))
                .getDialog().findViewById(ViewIds.ok));
        await(() -> owners.getFragmentManager().findFragmentByTag("toast") != null);
        HeartTestSupport.tap(((android.app.DialogFragment) owners.getFragmentManager().findFragmentByTag("toast"))
                .getDialog().findViewById(ViewIds.ok));
        await(owners::isFinishing);
        assertNull(EMGroupManager.getInstance().getGroup(id));
    }

    @Test
    public void aGroupOfTenShowsItsThirdRowOfCells() throws Exception {
        java.util.List<String> others = new java.util.ArrayList<>(java.util.Arrays.asList(bob.getUid(), carl.getUid()));
        // Seven more accounts, 13500000014 to 13500000020, join Bob and Carl as the nine other
        // members.
        for (int i = 14; i <= 20; i++) {
            others.add(HeartTestSupport.signUp(server, "135000000" + i, "x").getUid());
        }
        // Ann signs in again after those sign-ups, so the group is created and opened from her
        // account.
        HeartTestSupport.signIn("13500000003", "a");
        HeartTestSupport.Reply<SupGroupBean> created = new HeartTestSupport.Reply<>();
        GroupUtil.createGroup(others.toArray(new String[0]), created);
        HeartTestSupport.Reply<Object> named = new HeartTestSupport.Reply<>();
        new GroupManager().updateGroupName(ann.getUid(), app(), created.await().data.getId(), "", named);
        named.await();
        ProfileGroupActivity profile = openGroupProfile();
        // Ten members with Ann, plus add and remove, make 12 cells. At five to a row that is rows
        // of 5, 5 and 2, so remove at index 11 is the last cell, on the third row.
        assertEquals(12, profile.membersView.getAdapter().getItemCount()); // ten members, add and remove: three rows
        android.view.View remove = profile.membersView.getChildAt(11); // on the third row, wholly in view
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only if part of the view is on screen, and a visible
        // height equal to the full height means no part is clipped, so the third row must fit in
        // view.
        assertTrue(remove.getGlobalVisibleRect(shown) && shown.height() == remove.getHeight());
        HeartTestSupport.tap(remove);
        assertTrue(profile.removingMembers);
    }
}
