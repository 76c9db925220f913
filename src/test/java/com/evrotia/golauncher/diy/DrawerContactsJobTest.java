package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.contacts.ui.GLContactsContainer;
import com.evrotia.golauncher.diy.appdrawer.ui.appdrawer.GLAppdrawerWorkspace;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.account.LoginActivity;
import com.evrotia.heart.ui.contact.FriendRequestActivity;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.common.getdata.GroupActivity;
import com.evrotia.socialscreen.ui.contact.ContactAddActivity;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import backend.BackendServer;

/** The drawer's contacts page, by finger: its tab brings it; logged out its button opens the login, logged in its entries open their screens, also after a start as a new process; a friend's row opens his chat, and the search lists the recent chats; another user logged in sees his own list. */
@RunWith(RobolectricTestRunner.class)
public class DrawerContactsJobTest {

    private static String tapStarts(GLView contacts, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DragSupport.tap(contacts.findViewById(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contactsTabShowsThePageAndEachEntryOpensItsScreen() throws Exception {
        DrawerLaunchJobTest.openDrawer();
        GLView main = AppGlobals.getDiyHost().getMainContainer();
        GLAppdrawerWorkspace workspace = (GLAppdrawerWorkspace) DrawerLaunchJobTest.find(main, GLAppdrawerWorkspace.class, null);
        GLView contacts = DrawerLaunchJobTest.find(main, GLContactsContainer.class, null);
        GLView contactsTab = DrawerLaunchJobTest.find(main, Class.forName("com.evrotia.golauncher.diy.appdrawer.ui.FolderTabItem"), null);
        DragSupport.tap(contactsTab);
        assertEquals(0, workspace.getCurrentScreen());
        assertEquals(LoginActivity.class.getName(), tapStarts(contacts, R.id.contact_login_btn));
        // the all-apps tab brings the app grid back
        DragSupport.tap(DrawerLaunchJobTest.find(main, Class.forName("com.evrotia.golauncher.diy.appdrawer.ui.AllAppsTabItem"), null));
        assertEquals(1, workspace.getCurrentScreen());

        BackendServer server = HeartTestSupport.startServer();
        try {
            AccountBean friend = ServerSupport.signUp(server, "13800000002", "secret2");
            AccountBean other = ServerSupport.signUp(server, "13800000003", "secret3");
            AccountBean user = ServerSupport.signUp(server, "13800000001", "secret1");
            HeartTestSupport.befriend(other, "secret3", user, "secret1");
            HeartTestSupport.befriend(friend, "secret2", user, "secret1");
            HeartTestSupport.settle();
            // the drawer shown again reads the login and the friends
            FolderJobTest.back();
            GLDockLineLayout dock = (GLDockLineLayout) DrawerLaunchJobTest.find(main, GLDockLineLayout.class, null);
            DragSupport.tap(DrawerLaunchJobTest.find(dock, GLIconView.class, "Apps"));
            DragSupport.tap(contactsTab);
            assertEquals(FriendRequestActivity.class.getName(), tapStarts(contacts, R.id.apply_item));
            assertEquals(ContactAddActivity.class.getName(), tapStarts(contacts, R.id.add_item));
            assertEquals(GroupActivity.class.getName(), tapStarts(contacts, R.id.group_item));

            // a new process resumes the login: the page still offers the entries, the chat keeps its message
            EMMessage hi = ChatManager.getInstance().createTextMessage("hi");
            hi.setTo(friend.getUid());
            EMChatManager.getInstance().sendMessage(hi, null);
            StartProgram.newProcess();
            HeartTestSupport.restartChat();
            DrawerLaunchJobTest.openDrawer();
            main = AppGlobals.getDiyHost().getMainContainer();
            DragSupport.tap(DrawerLaunchJobTest.find(main, Class.forName("com.evrotia.golauncher.diy.appdrawer.ui.FolderTabItem"), null));
            contacts = DrawerLaunchJobTest.find(main, GLContactsContainer.class, null);
            assertEquals(FriendRequestActivity.class.getName(), tapStarts(contacts, R.id.apply_item));
            assertEquals(1, EMChatManager.getInstance().getConversation(friend.getUid()).getAllMessages().size());

            // the other friend's row (below the header and the friend's) opens his chat, not written in; the
            // search then lists the recent chats, the written one first
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            DragSupport.tap(((GLViewGroup) contacts.findViewById(R.id.contact_listview)).getChildAt(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the click follows the pressed state
            Robolectric.buildService(ScreenBubbleService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            FolderJobTest.back();
            DragSupport.swipe(AppGlobals.getLauncher(), main.getWidth() / 2, main.getHeight() / 4, main.getWidth() / 2, main.getHeight() / 4 + 240);
            assertEquals(friend.getUid(), main.findViewById(R.id.contact_icon_0).getTag());
            assertEquals(other.getUid(), main.findViewById(R.id.contact_icon_1).getTag());

            // logged out as the settings do, a new user signed up and in sees his own (empty) list, not the last one's
            AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
            ServerSupport.signUp(server, "13800000004", "secret4");
            FolderJobTest.back();
            DrawerLaunchJobTest.tapApps();
            DragSupport.tap(DrawerLaunchJobTest.find(main, Class.forName("com.evrotia.golauncher.diy.appdrawer.ui.FolderTabItem"), null));
            assertTrue(contacts.findViewById(R.id.empty_view).isVisible());
        } finally {
            HeartTestSupport.stop(server);
        }
    }
}
