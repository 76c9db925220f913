package com.evrotia.golauncher.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ui.account.LoginActivity;
import com.evrotia.heart.ui.contact.QRCodeScanActivity;
import com.evrotia.heart.ui.launcherbubble.CreateGroupActivity;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.contact.ContactAddActivity;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import java.time.Duration;

/** The GG menu from the menu key: logged out, the social items stay off and signing in opens the login (the home screen turns to page 1); logged in, each item opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class GGMenuItemsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The MENU key, pressed and released on SupLauncher's window; the menu it opened. */
    public static PopupWindowController menuKey(SupLauncher launcher) {
        View window = launcher.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        PopupWindowController popup = AppGlobals.getDiyHost().getPopupWindowLayer();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** A tap on the menu's item with that id, by finger on SupLauncher's window. */
    public static void tap(int id) {
        DragSupport.tap(AppGlobals.getDiyHost().getMainContainer().findViewById(id));
        idle();
    }

    @Test
    public void menuKeyOpensTheMenuAndEachItemDoesItsTask() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        // the square guide, followed with a tap (it turns to the square) and HOME, no longer lies over the menu's rows
        idle();
        DragSupport.tap(AppGlobals.getDiyHost().findView(R.id.guide_layer_id).findViewById(R.id.guide_to_square_slide_view));
        StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        // a swipe turns the home page (1) to page 2: on page 0 the square's list, an Android view, lies over the GL
        // menu and takes its touches
        assertEquals(1, workspace.getCurrentScreen());
        DragSupport.swipe(launcher, 290, 300, 40, 300);
        idle();
        assertEquals(2, workspace.getCurrentScreen());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // logged out: the social items do nothing; signing in opens the login and turns the home screen to page 1
        PopupWindowController popup = menuKey(launcher);
        tap(R.id.menu_scan);
        tap(R.id.menu_group);
        assertTrue(popup.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(R.id.menu_login_signin);
        assertFalse(popup.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, workspace.getCurrentScreen());

        // logged in: the name opens the profile, the social items open their screens
        BackendServer server = HeartTestSupport.startServer();
        try {
            ServerSupport.signUp(server, "13800000001", "secret1");
            String[][] items = {{"menu_login_name", ProfileActivity.class.getName()},
                    {"menu_scan", QRCodeScanActivity.class.getName()},
                    {"menu_add_frinds", ContactAddActivity.class.getName()},
                    {"menu_group", CreateGroupActivity.class.getName()}};
            for (String[] item : items) {
                popup = menuKey(launcher);
                tap(ReflectionHelpers.getStaticField(R.id.class, item[0]));
                assertFalse(popup.isShowing());
                assertEquals(item[1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                        .getComponent().getClassName());
            }
        } finally {
            HeartTestSupport.stop(server);
        }
    }
}
