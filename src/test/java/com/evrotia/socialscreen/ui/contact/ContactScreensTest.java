/*
 * Drives the contact screens end to end under Robolectric against the server field inherited from
 * BackendTest: matching the phone book, finding a user by search, following, editing one's own
 * profile and managing a friend. Each test signs accounts up on that server and opens each screen
 * by building its activity from the intent the previous screen recorded. It then taps views by id
 * and waits with await until asynchronous replies have changed a view, a static manager or the
 * server. The static helpers openProfile, myProfileEditor and fromAddScreen give the entry paths
 * the tests share, and fans reads a follower count back through the network layer. PhoneBook and
 * LockedPhoneBook serve the com.android.contacts authority so that the screen's contact query gets
 * fixed rows or a refusal.
 */
package com.evrotia.socialscreen.ui.contact;

import static com.evrotia.heart.HeartTestSupport.app;
import static com.evrotia.heart.HeartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ReadOnlyProvider;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.contact.AddFriendApplyActivity;
import com.evrotia.heart.ui.contact.SearchConditFriendActivity;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.heart.work.net.impl.MobileContactService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding contacts from the phone book, and the profile screens as ProfileActivity.start opens them: mine, a stranger's, a friend's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactScreensTest extends BackendTest {

    /**
     * ProfileActivity.start fires its intent from the application context, which Robolectric
     * records instead of launching, so the activity is built from that recorded intent. The
     * fragment is attached asynchronously, so the method waits for it before looking it up again
     * and returning it. Which fragment class comes back depends on the uid, as the tests assert:
     * SelfProfileFragment for the signed-up user, StrangerProfileFragment or ContactDetailFragment
     * for others.
     */
    public static Fragment openProfile(String uid) throws Exception {
        ProfileActivity.start(app(), uid);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        await(() -> profile.getSupportFragmentManager().findFragmentById(ViewIds.fragment) != null);
        HeartTestSupport.settle(); // the profile's own replies bind it before the user taps
        return profile.getSupportFragmentManager().findFragmentById(ViewIds.fragment);
    }

    /** The editor, as the fab of my profile page opens it. */
    public static ProfileEditActivity myProfileEditor(String myUid) throws Exception {
        Fragment self = openProfile(myUid);
        HeartTestSupport.tap(self.getView().findViewById(ViewIds.fab));
        // The fab starts the editor from the profile's activity, not from the application, so the
        // intent is read from that activity's shadow.
        return Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(self.getActivity()).getNextStartedActivity())
                .setup().get();
    }

    /** The screen that a row (search, scan, phone book) of the add-contacts screen opens. */
    public static <T extends android.app.Activity> T fromAddScreen(int row, Class<T> screen) {
        // A new ContactAddActivity is built on every call. The returned screen is built with the
        // intent the tapped row recorded, so it receives whatever extras the add screen put into
        // it.
        ContactAddActivity add = Robolectric.buildActivity(ContactAddActivity.class).setup().get();
        HeartTestSupport.tap(add.findViewById(row));
        return Robolectric.buildActivity(screen, shadowOf(add).getNextStartedActivity()).setup().get();
    }

    /**
     * The request is sent and the method blocks on its reply. data is cast to Number and widened
     * to long, so any numeric type the reply carries is accepted. The first argument is passed as
     * an empty string.
     */
    private static long fans(String uid) throws Exception {
        HeartTestSupport.Reply<Object> reply = new HeartTestSupport.Reply<>();
        ContactNetwork.getInstance(app()).fetchFansCount("", uid, reply);
        return ((Number) reply.await().data).longValue();
    }

    /** The phone book the match reads: a user's number and a number nobody has registered. */
    public static class PhoneBook extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and each row below has
            // two values, so a projection of any other width makes addRow throw
            // IllegalArgumentException. Every query returns the same two rows, whatever its uri,
            // selection or order.
            MatrixCursor rows = new MatrixCursor(projection);
            // Bob's number is stored with dashes. The test that uses this book expects it to match
            // the account signed up as 13400000006, so the match has to ignore the dashes.
            rows.addRow(new Object[] {"Bob", "134-0000-0006"});
            rows.addRow(new Object[] {"Carl", "13499999999"});
            return rows;
        }
    }

    @Test
    public void phoneBookMatchesAreAskedAndTheOthersInvitedBySms() throws Exception {
        // Bob's number is one of the two in PhoneBook. The other, 13499999999, belongs to no
        // account, and that is what splits the list into an add section and an invite section.
        AccountBean bob = HeartTestSupport.signUp(server, "13400000006", "b");
        ServerSupport.signUp(server, "13400000007", "a");
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // READ_CONTACTS is granted before the screen opens, so tapping OK in the get_contact
        // dialog goes straight to the query. In the denied tests below the same tap asks for the
        // permission instead.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactPhoneActivity phone = fromAddScreen(ViewIds.phone_contact, ContactPhoneActivity.class);
        // get_contact is a framework DialogFragment held by getFragmentManager, not the support
        // manager that the other dialogs of this class use, so it is cast to that class.
        HeartTestSupport.tap(((android.app.DialogFragment) phone.getFragmentManager().findFragmentByTag("get_contact"))
                .getDialog().findViewById(ViewIds.ok));
        // Four items are the two section headers plus one row each for Bob and Carl. The main
        // looper is then idled so the RecyclerView lays out its children before getChildAt reads
        // them.
        await(() -> phone.recyclerView.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = phone.recyclerView; // a header per section; Bob's row has only Add, Carl's only Invite
        assertEquals(app().getString(com.evrotia.heart.StringResources.contact_phone_add_title),
                ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(app().getString(com.evrotia.heart.StringResources.contact_phone_invite_title),
                ((TextView) list.getChildAt(2)).getText().toString());
        assertNull(list.getChildAt(1).findViewById(ViewIds.invite));
        assertNull(list.getChildAt(3).findViewById(ViewIds.add));

        // Carl's Invite starts an ACTION_SENDTO intent whose smsto: URI carries his number as
        // PhoneBook gives it.
        HeartTestSupport.tap(list.getChildAt(3).findViewById(ViewIds.invite));
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13499999999", sms.getDataString());

        HeartTestSupport.tap(list.getChildAt(1).findViewById(ViewIds.add));
        // Add starts the apply screen for a result. The test builds that screen from the recorded
        // intent and sends the request; once the screen finishes, the test hands its result code
        // and intent back to the phone screen itself.
        ShadowActivity.IntentForResult apply = shadowOf(phone).getNextStartedActivityForResult();
        AddFriendApplyActivity applying = Robolectric.buildActivity(AddFriendApplyActivity.class, apply.intent)
                .setup().get();
        HeartTestSupport.tapAction(applying.getWindow().getDecorView(), ViewIds.action_add_new_friend_sendapply);
        await(applying::isFinishing);
        shadowOf(phone).receiveResult(apply.intent, shadowOf(applying).getResultCode(), shadowOf(applying).getResultIntent());
        // Idling lets Bob's row rebind with the result, so his Add button now reads Request sent.
        // The result's user_id extra must be Bob's uid.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Request sent", ((TextView) list.getChildAt(1)
                .findViewById(ViewIds.add)).getText().toString());
        assertEquals(bob.getUid(), shadowOf(applying).getResultIntent().getStringExtra("user_id"));
    }

    @Test
    public void aUserFoundBySearchIsAskedToBeAFriendFromHisProfile() throws Exception {
        // Ann is signed up last and does the search. Bob and Carl have default nicknames of User
        // plus their numbers, as myProfileIsEditedFromItsPage shows, so the prefix User1340000002
        // finds both of them.
        AccountBean bob = ServerSupport.signUp(server, "13400000020", "b");
        ServerSupport.signUp(server, "13400000021", "c");
        AccountBean ann = ServerSupport.signUp(server, "13400000009", "a");
        SearchConditFriendActivity search = fromAddScreen(ViewIds.search, SearchConditFriendActivity.class);
        HeartTestSupport.type(search, ViewIds.search_new_friend_text, "User1340000002"); // both of them
        HeartTestSupport.tap(search.findViewById(ViewIds.search_contact_by_id));
        // The search reply arrives asynchronously and the result screen is started from the
        // application context, so the test waits until an intent is recorded there.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(ViewIds.contact_search_result_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The two children are Bob and Carl. The first one is Bob, as the uid check on the
        // stranger fragment confirms.
        assertEquals(2, list.getChildCount());
        HeartTestSupport.tap(list.getChildAt(0));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        await(() -> profile.getSupportFragmentManager().findFragmentById(ViewIds.fragment) != null);
        Fragment stranger = profile.getSupportFragmentManager().findFragmentById(ViewIds.fragment);
        assertEquals(bob.getUid(), ((StrangerProfileFragment) stranger).contactBean.getUid());
        // On a stranger's profile the fab sends the friend request. The only sign of it on this
        // side is a toast, so the test waits for one.
        HeartTestSupport.tap(stranger.getView().findViewById(ViewIds.fab));
        await(() -> ShadowToast.getLatestToast() != null);
        // The request is then checked from Bob's side: signed in as Bob, agreeing with Bob's and
        // Ann's uids must return error 0.
        HeartTestSupport.signIn("13400000020", "b");
        // Bob has the request: accepting it makes them friends
        HeartTestSupport.Reply<ContactBean> agreed = new HeartTestSupport.Reply<>();
        ContactNetwork.getInstance(app()).agreeContact(agreed, bob.getUid(), ann.getUid());
        assertEquals(0, agreed.await().error);
    }

    @Test
    public void aDeniedPhoneBookIsExplainedAndNothingIsMatched() throws Exception {
        ServerSupport.signUp(server, "13400000010", "a");
        ContactPhoneActivity phone = fromAddScreen(ViewIds.phone_contact, ContactPhoneActivity.class);
        HeartTestSupport.tap(((android.app.DialogFragment) phone.getFragmentManager().findFragmentByTag("get_contact"))
                .getDialog().findViewById(ViewIds.ok));
        // READ_CONTACTS is not granted here, so tapping OK requests it. The test answers the
        // request itself by passing a denial to onRequestPermissionsResult with request code 113.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(phone).getLastRequestedPermission().requestedPermissions[0]);
        phone.onRequestPermissionsResult(113, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(com.evrotia.heart.StringResources.contact_phone_deny_permission),
                ShadowToast.getTextOfLatestToast());
        // After the denial the screen shows the deny toast, and its adapter stays empty, without
        // even a header.
        assertEquals(0, phone.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aPhoneBookDeniedOnceIsAskedForAgainOnTheNextVisit() throws Exception {
        HeartTestSupport.signUp(server, "13400000006", "b");
        ServerSupport.signUp(server, "13400000007", "a");
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // The first visit is denied the same way as in
        // aDeniedPhoneBookIsExplainedAndNothingIsMatched.
        ContactPhoneActivity first = fromAddScreen(ViewIds.phone_contact, ContactPhoneActivity.class);
        HeartTestSupport.tap(((android.app.DialogFragment) first.getFragmentManager().findFragmentByTag("get_contact"))
                .getDialog().findViewById(ViewIds.ok));
        first.onRequestPermissionsResult(113, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        // With the rationale flag set, opening the screen again requests READ_CONTACTS. The
        // assertion below reads that request right after the screen is built, without the
        // get_contact dialog being tapped.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        ContactPhoneActivity phone = fromAddScreen(ViewIds.phone_contact, ContactPhoneActivity.class); // the user comes back
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(phone).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted in the shadow before the GRANTED result is delivered, so the
        // query that the screen then runs is allowed. The list reaches the same four items as in
        // the first phone book test.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        phone.onRequestPermissionsResult(113, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        await(() -> phone.recyclerView.getAdapter().getItemCount() == 4);
    }

    /** A phone book whose query is refused, as when the permission is taken back. */
    public static class LockedPhoneBook extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query throws SecurityException, whatever its arguments.
            throw new SecurityException("Permission Denial");
        }
    }

    @Test
    public void aPhoneBookQueryThatFailsIsReportedAsAnError() throws Exception {
        AccountBean ann = ServerSupport.signUp(server, "13400000012", "a");
        Robolectric.setupContentProvider(LockedPhoneBook.class, "com.android.contacts");
        HeartTestSupport.Reply<List<MobileContact>> matched = new HeartTestSupport.Reply<>();
        // The service is called directly with Ann's number. The refused query has to come back
        // through the reply as error -201.
        MobileContactService.getInstance(app()).fetchMatchingContacts(ann.getMobile(), matched);
        assertEquals(-201, matched.await().error);
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeTheProfileIsSent() throws Exception {
        ProfileEditActivity editor = myProfileEditor(ServerSupport.signUp(server, "13400000011", "a").getUid());
        // ann@ has no domain and is refused before anything is sent: the tip toast shows and the
        // editor stays open.
        HeartTestSupport.type(editor, ViewIds.email, "ann@");
        HeartTestSupport.tapAction(editor.getWindow().getDecorView(), ViewIds.action_done);
        assertEquals(app().getString(com.evrotia.heart.StringResources.tip_get_email_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        HeartTestSupport.type(editor, ViewIds.email, "example.com");
        HeartTestSupport.tapAction(editor.getWindow().getDecorView(), ViewIds.action_done);
        await(editor::isFinishing);
        assertEquals("ann@example.com", ServerSupport.login("13400000011", "a").data.getEmail());
    }

    @Test
    public void aProfileNotKnownHereIsRefusedWhileOffline() throws Exception {
        ServerSupport.signUp(server, "13400000012", "a");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that the device is offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // 100999 is not any account signed up here. The activity finishes during setup and shows
        // the failed_to_load_picture text as its toast.
        ProfileActivity.start(app(), "100999");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        assertTrue(profile.isFinishing());
        assertEquals(app().getString(com.evrotia.heart.StringResources.failed_to_load_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myProfileIsEditedFromItsPage() throws Exception {
        AccountBean ann = ServerSupport.signUp(server, "13400000001", "a");
        ProfileActivity.start(app(), ann.getUid());
        // The controller is kept, unlike in openProfile, so that the page can be paused and
        // resumed at the end.
        org.robolectric.android.controller.ActivityController<ProfileActivity> page =
                Robolectric.buildActivity(ProfileActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        await(() -> page.get().getSupportFragmentManager().findFragmentById(ViewIds.fragment) != null);
        Fragment self = page.get().getSupportFragmentManager().findFragmentById(ViewIds.fragment);
        assertTrue(self instanceof SelfProfileFragment);
        // A new account's nickname is User followed by its number, and it has no followers yet.
        assertEquals("User13400000001", ((TextView) self.getView().findViewById(ViewIds.nick_name)).getText().toString());
        assertEquals("0 followers", ((TextView) self.getView().findViewById(ViewIds.fans_cnt)).getText().toString());

        // the QR-code row, last in the details, opens my code
        android.view.ViewGroup details = (android.view.ViewGroup) self.getView().findViewById(ViewIds.detail_layout);
        // The tap targets the last child of the details layout, so a row added after the QR-code
        // row would change what this tap opens.
        HeartTestSupport.tap(details.getChildAt(details.getChildCount() - 1));
        Intent code = shadowOf(self.getActivity()).getNextStartedActivity();
        assertEquals(com.evrotia.heart.ui.contact.QRCodeShowActivity.class.getName(), code.getComponent().getClassName());

        HeartTestSupport.tap(self.getView().findViewById(ViewIds.fab));
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class,
                shadowOf(self.getActivity()).getNextStartedActivity()).setup().get();
        // The nickname is erased first because type adds to the field's text.
        HeartTestSupport.erase(editor.findViewById(ViewIds.edit_nick));
        HeartTestSupport.type(editor, ViewIds.edit_nick, "Annie");
        HeartTestSupport.tap(editor.findViewById(ViewIds.gender));
        // The gender row opens a dialog. Picking female is stored on the server as gender 1.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.gender_female));
        HeartTestSupport.tapAction(editor.getWindow().getDecorView(), ViewIds.action_done);
        await(editor::isFinishing);
        AccountBean stored = ServerSupport.login("13400000001", "a").data;
        assertEquals("Annie", stored.getNickName());
        assertEquals(Integer.valueOf(1), stored.getGender());
        page.pause().resume(); // back on my page, it shows the new name
        assertEquals("Annie", ((TextView) self.getView().findViewById(ViewIds.nick_name)).getText().toString());
    }

    @Test
    public void aStrangerIsFollowedAndUnfollowedFromTheMenu() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13400000002", "b");
        ServerSupport.signUp(server, "13400000003", "a");
        Fragment stranger = openProfile(bob.getUid());
        assertTrue(stranger instanceof StrangerProfileFragment);

        // action_more opens the menu dialog and Follow is tapped in it. The follow shows locally
        // as a non-empty WallpaperManager2.approvedUsers and on the server as Bob's one fan.
        HeartTestSupport.tapAction(stranger.getView(), ViewIds.action_more);
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.follow));
        await(() -> !WallpaperManager2.approvedUsers.isEmpty());
        assertEquals(1, fans(bob.getUid()));

        HeartTestSupport.tapAction(stranger.getView(), ViewIds.action_more);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Once Bob is followed, the menu hides Follow and offers Unfollow. Unfollowing empties
        // approvedUsers again and brings the count back to 0.
        assertEquals(View.GONE, menu.findViewById(ViewIds.follow).getVisibility());
        HeartTestSupport.tap(menu.findViewById(ViewIds.unfollow));
        await(WallpaperManager2.approvedUsers::isEmpty);
        assertEquals(0, fans(bob.getUid()));
    }

    @Test
    public void aFriendIsRemarkedThenMutedClearedAndDeletedFromItsSettings() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13400000004", "b");
        AccountBean ann = HeartTestSupport.signUp(server, "13400000005", "a");
        HeartTestSupport.befriend(bob, "b", ann, "a");
        // befriend acts on the server, and the local ContactManager learns of it asynchronously.
        // The test waits for Bob to appear there before opening his profile, which is then
        // expected to be a ContactDetailFragment.
        await(() -> ContactManager.getContact(bob.getUid()) != null);
        Fragment friend = openProfile(bob.getUid());
        assertTrue(friend instanceof ContactDetailFragment);
        HeartTestSupport.tap(friend.getView().findViewById(ViewIds.edit)); // a remark for him
        shadowOf(Looper.getMainLooper()).idle();
        // The remark dialog is added only once the main looper runs, hence the idle before it is
        // looked up as a support DialogFragment in the fragment's manager.
        DialogFragment remark = (DialogFragment) friend.getFragmentManager().findFragmentByTag("remark");
        HeartTestSupport.type(remark.getDialog().findViewById(ViewIds.content), "Bobby");
        HeartTestSupport.tap(remark.getDialog().findViewById(ViewIds.ok));
        TextView shown = (TextView) friend.getView().findViewById(ViewIds.remarks_content);
        // The remark is saved asynchronously, so the test waits for the profile's remark text to
        // change.
        await(() -> "Bobby".equals(shown.getText().toString()));

        HeartTestSupport.tapAction(friend.getView(), ViewIds.action_more);
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.setting));
        SettingFriendActivity settings = Robolectric.buildActivity(SettingFriendActivity.class,
                shadowOf(friend.getActivity()).getNextStartedActivity()).setup().get();
        CompoundButton mute = (CompoundButton) settings.findViewById(ViewIds.bubble_mute);
        // The switch's state is read first so the wait works whichever way it starts: the tap must
        // flip the contact's getSettings(256) away from that value.
        boolean muted = mute.isChecked();
        HeartTestSupport.tap(mute);
        await(() -> ContactManager.getContact(bob.getUid()).getSettings(256) != muted);

        // A text message to Bob creates a conversation with him, so Clear has a history to remove.
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.addBody(new TextMessageBody("hello"));
        hello.setTo(bob.getUid());
        EMChatManager.getInstance().sendMessage(hello, null);
        await(() -> EMChatManager.getInstance().getAllConversations().containsKey(bob.getUid()));
        HeartTestSupport.tap(settings.findViewById(ViewIds.clear));
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("clear_history"))
                .getDialog().findViewById(ViewIds.ok));
        // No wait is used: the conversation is gone as soon as OK in clear_history is tapped.
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(bob.getUid()));

        HeartTestSupport.tap(settings.findViewById(ViewIds.delete_friend));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("delete_friend");
        // Confirming delete_friend closes the settings screen and, asynchronously, drops Bob from
        // ContactManager.
        HeartTestSupport.tap(confirm.getDialog().findViewById(ViewIds.ok));
        await(settings::isFinishing);
        await(() -> ContactManager.getContact(bob.getUid()) == null);
    }
}
