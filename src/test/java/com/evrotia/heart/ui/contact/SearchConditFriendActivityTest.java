/*
 * Checks the id search screen against the server that BackendTest supplies. The search helper
 * opens the screen from the add screen, types an id and taps the search button. A found user makes
 * the screen start ProfileActivity with user_id and then finish. An unknown id leaves the screen
 * open, with a toast and the progress dialog closed. The Enter test counts every ProfileActivity
 * intent started, so a search that ran twice would show up as two.
 */
package com.evrotia.heart.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.contact.ContactScreensTest;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Searching a user by id, by the button or the keyboard's Enter, opens the user's profile once; an unknown id is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchConditFriendActivityTest extends BackendTest {

    /** The search screen as ContactAddActivity opens it, with the id typed and searched. */
    private static SearchConditFriendActivity search(String id) {
        SearchConditFriendActivity search = ContactScreensTest.fromAddScreen(ViewIds.search, SearchConditFriendActivity.class);
        HeartTestSupport.type(search, ViewIds.search_new_friend_text, id);
        HeartTestSupport.tap(search.findViewById(ViewIds.search_contact_by_id));
        return search;
    }

    @Test
    public void userFoundByIdOpensTheProfile() throws Exception {
        // Ann is registered only on the server; the second signUp leaves another user signed in to
        // search for her.
        AccountBean ann = HeartTestSupport.signUp(server, "13700000011", "pw");
        ServerSupport.signUp(server, "13700000012", "pw");
        SearchConditFriendActivity search = search(ann.getUid());
        // The screen finishes once it has opened the profile, so finishing marks the search as
        // done.
        HeartTestSupport.await(search::isFinishing);
        Intent profile = shadowOf(HeartTestSupport.app()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ann.getUid(), profile.getStringExtra("user_id"));
    }

    @Test
    public void enterOnAKeyboardSearchesOnceAndOpensTheProfileOnce() throws Exception {
        AccountBean ann = HeartTestSupport.signUp(server, "13700000014", "pw");
        ServerSupport.signUp(server, "13700000015", "pw");
        SearchConditFriendActivity search = ContactScreensTest.fromAddScreen(ViewIds.search, SearchConditFriendActivity.class);
        // A trailing newline in the typed text stands for the Enter key; the search button is
        // never tapped here.
        HeartTestSupport.type(search, ViewIds.search_new_friend_text, ann.getUid() + "\n");
        HeartTestSupport.await(search::isFinishing);
        // settle lets any second search that Enter might start run before the intents are counted.
        HeartTestSupport.settle();
        int profiles = 0;
        // Takes every recorded started activity in turn; intents for other screens are skipped and
        // only ProfileActivity ones counted.
        for (Intent i; (i = shadowOf(HeartTestSupport.app()).getNextStartedActivity()) != null; ) {
            if (ProfileActivity.class.getName().equals(i.getComponent().getClassName())) {
                profiles++;
            }
        }
        assertEquals(1, profiles);
    }

    @Test
    public void unknownIdIsReportedAndTheScreenStays() throws Exception {
        ServerSupport.signUp(server, "13700000013", "pw");
        // No account has been registered with this id.
        SearchConditFriendActivity search = search("999999");
        HeartTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        Application app = HeartTestSupport.app();
        assertEquals(app.getString(StringResources.tip_search_user_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is gone
    }
}
