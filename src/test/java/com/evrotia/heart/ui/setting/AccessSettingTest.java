package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.socialscreen.ui.common.getdata.GetContactActivity;
import com.evrotia.socialscreen.ui.contact.SettingFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The bubble access page lists the friends whose messages bring up no bubble (setting 256 off), all of them also when a new process showed one friend's settings first; taking one off and back on; taking one off just before leaving the page leaves no loading dialog on it on return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessSettingTest extends BackendTest {

    @Test
    public void friendTakenOffTheBubbleListGetsBubblesAndPutBackLosesThem() throws Exception {
        AccountBean ann = ServerSupport.signUp(server, "13700000041", "pw");
        AccountBean bob = ServerSupport.signUp(server, "13700000042", "pw");
        for (int i = 3; i < 6; i++) { // three more friends: the add and delete tiles go to the grid's second row
            HeartTestSupport.befriend(ServerSupport.signUp(server, "1370000004" + i, "pw"), "pw", bob, "pw");
        }
        HeartTestSupport.befriend(ann, "pw", bob, "pw");
        HeartTestSupport.settle();
        HeartTestSupport.restartChat(); // a new process, which Android brings back on the friend settings of Ann
        Robolectric.buildActivity(SettingFriendActivity.class,
                new Intent(HeartTestSupport.app(), SettingFriendActivity.class).putExtra("extra_user_id", ann.getUid())).setup();
        assertFalse(ContactManager.getContact(ann.getUid()).getSettings(256)); // a new friend: no bubbles

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, ViewIds.layout_launcher_access);
        AccessSettingActivity access = Robolectric.buildActivity(AccessSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        HeartTestSupport.tap(access, ViewIds.bubble_access);
        AccessSettingDetailActivity detail = Robolectric.buildActivity(AccessSettingDetailActivity.class,
                shadowOf(access).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) detail.findViewById(ViewIds.memberRecyclerView);
        assertEquals(6, grid.getAdapter().getItemCount()); // four friends, the add and the delete tile
        int annAt = 0;
        while (!detail.contacts.get(annAt).getUid().equals(ann.getUid())) annAt++;

        HeartTestSupport.tap(grid.getChildAt(5)); // the delete tile: edit mode
        HeartTestSupport.tap(grid.getChildAt(annAt)); // Ann
        HeartTestSupport.await(() -> detail.contacts.size() == 3);
        HeartTestSupport.await(() -> ContactManager.getContact(ann.getUid()).getSettings(256));

        HeartTestSupport.tap(grid.getChildAt(3)); // the add tile
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        GetContactActivity picker = Robolectric.buildActivity(GetContactActivity.class, pick.intent).setup().get();
        HeartTestSupport.tap(((RecyclerView) picker.findViewById(ViewIds.contactRecyclerView)).getChildAt(0)); // Ann
        HeartTestSupport.tapAction(picker.getWindow().getDecorView(), ViewIds.action_done);
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        HeartTestSupport.await(() -> detail.contacts.size() == 4);
        HeartTestSupport.await(() -> !ContactManager.getContact(ann.getUid()).getSettings(256));
    }

    @Test
    public void friendTakenOffJustBeforeLeavingThePageLeavesNoLoadingDialogOnReturn() throws Exception {
        AccountBean ann = ServerSupport.signUp(server, "13700000047", "pw");
        AccountBean bob = ServerSupport.signUp(server, "13700000048", "pw");
        HeartTestSupport.befriend(ann, "pw", bob, "pw");
        HeartTestSupport.settle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, ViewIds.layout_launcher_access);
        AccessSettingActivity access = Robolectric.buildActivity(AccessSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        HeartTestSupport.tap(access, ViewIds.bubble_access);
        ActivityController<AccessSettingDetailActivity> page = Robolectric.buildActivity(AccessSettingDetailActivity.class,
                shadowOf(access).getNextStartedActivity()).setup();
        RecyclerView grid = (RecyclerView) page.get().findViewById(ViewIds.memberRecyclerView);
        HeartTestSupport.tap(grid.getChildAt(2)); // Ann, the add and the delete tile: edit mode
        synchronized (server) { // the server answers only after the user has left the page
            HeartTestSupport.tap(grid.getChildAt(0)); // Ann
            page.pause().stop();
        }
        HeartTestSupport.await(() -> page.get().contacts.isEmpty());
        page.restart().start().resume();
        HeartTestSupport.settle();
        assertNull(page.get().getFragmentManager().findFragmentByTag("setting permission"));
    }
}
