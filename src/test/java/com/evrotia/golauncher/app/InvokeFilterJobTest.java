/*
 * Drives the launcher from a fresh start through its built-in actions and checks each outcome.
 * Actions arrive either as intents sent to the app invoker or as gestures and taps. Outcomes are
 * read from the shell's current screen, the screen manager's page, dialogs, the sort setting, the
 * folder manager and the screen-edit page. One test runs every step in order on shared launcher
 * state. Each step therefore relies on the one before it returning to the home screen, for example
 * with BACK after each screen is shown.
 */
package com.evrotia.golauncher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppInvoker;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.dialog.DialogManager;
import com.evrotia.golauncher.dialog.SingleChoiceDialog;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.DrawerLaunchJobTest;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.magicmessage.MagicInputActivity;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

/** Each built-in launcher action (dock shortcuts, gestures, special apps) does what it names. */
@RunWith(RobolectricTestRunner.class)
public class InvokeFilterJobTest {

    /**
     * Builds the full action by prefix, so "SHOW_APPDRAWER" becomes
     * "com.evrotia.intent.action.SHOW_APPDRAWER". It then advances the main looper's clock by two
     * seconds, running the work due in that time, so the action's effects are in place before the
     * caller asserts.
     */
    private static void invoke(String action) {
        AppGlobals.getAppInvoker().invokeApp(new Intent("com.evrotia.intent.action." + action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void eachBuiltInActionDoesWhatItNames() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        ShellHost host = AppGlobals.getDiyHost();
        GLView main = host.getMainContainer();

        // screens: the drawer (1) by the dock's Apps icon and by its action, search (4) by a swipe down, the default
        // home page (1) by HOME; BACK leaves each
        DrawerLaunchJobTest.tapApps();
        assertEquals(1, host.getCurrentScreen());
        FolderJobTest.back();
        invoke("SHOW_APPDRAWER");
        assertEquals(1, host.getCurrentScreen());
        FolderJobTest.back();
        // Starts at the container's horizontal centre, a quarter of the way down, and drags
        // straight down by 240 px.
        DragSupport.swipe(AppGlobals.getLauncher(), main.getWidth() / 2, main.getHeight() / 4, main.getWidth() / 2, main.getHeight() / 4 + 240);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, host.getCurrentScreen());
        FolderJobTest.back();
        ScreenManager screens = ScreenProvider.getScreenManager();
        // A rightward drag from x 40 to x 290 at y 300 moves the home pages from the default page
        // to page 0. That is why the screen manager's page index is checked here rather than the
        // shell's screen number.
        DragSupport.swipe(AppGlobals.getLauncher(), 40, 300, 290, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, screens.getCurrentScreen());
        // Delivers a HOME main intent to the running home activity, which brings the pages back to
        // default page 1.
        StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, screens.getCurrentScreen());

        // the magic face's icon, in the first cell of the default page's last row (columnCount counts the rows): logged
        // out it asks for a login (the dialog's continue closes it), logged in it opens the magic message composer
        GLWorkspace workspace = (GLWorkspace) host.findView(R.id.diy_workspace);
        GLView magicFace = FolderJobTest.viewAt(workspace, 0, ScreenGridConfig.columnCount - 1);
        // Empties the queue of started activities so the null check below sees only what the tap
        // itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DragSupport.tap(magicFace);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The login prompt is found by its fragment tag. Tapping its cancel view must leave it no
        // longer added.
        DialogFragment unlock = (DialogFragment) AppGlobals.getLauncher().getFragmentManager().findFragmentByTag("UnlockFunctionDialog");
        HeartTestSupport.tap(unlock.getDialog().findViewById(ViewIds.cancel));
        assertFalse(unlock.isAdded());
        BackendServer server = HeartTestSupport.startServer();
        // The server is stopped in finally, so it is shut down even when the sign-up or an
        // assertion fails.
        try {
            ServerSupport.signUp(server, "13800000031", "secret1");
            DragSupport.tap(magicFace);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MagicInputActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            HeartTestSupport.stop(server);
        }

        // the drawer's sort dialog stores the order picked
        invoke("APPDRAWER_SORT");
        SingleChoiceDialog sort = (SingleChoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(sort.isShowing());
        // Picks a mode other than the stored one, so the final check proves the tap changed it. A
        // stored 1 gives 2, and any other stored value gives 1. The same number is used as the
        // list row index, so row 2 must store mode 2.
        int order = SettingManager.getInstance().getAppDrawerSortMode() == 1 ? 2 : 1;
        ListView list = (ListView) sort.findViewById(R.id.dialog_list);
        // Runs queued main-thread work before the rows are fetched by index.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(list.getChildAt(order));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list's click comes after its pressed state
        assertEquals(order, SettingManager.getInstance().getAppDrawerSortMode());
        assertFalse(sort.isShowing());

        // pulling the status bar down closes a dialog left open
        invoke("APPDRAWER_SORT");
        // The dialog is checked through DialogManager, so the status-bar action is seen to close
        // whatever dialog it tracks.
        assertTrue(DialogManager.getInstance().isShowing());
        invoke("SHOW_EXPEND_BAR");
        assertFalse(DialogManager.getInstance().isShowing());

        // a new drawer folder opens at once
        DrawerLaunchJobTest.tapApps();
        invoke("APPDRAWER_NEW_FOLDER");
        assertTrue(FolderManager.getInstance().isFolderOpen());

        // screen edit: the preview and its wallpaper page
        invoke("SHOW_PREVIEW");
        GLView edit = host.findView(R.id.screen_edit_main);
        // The edit page's tab is read from its currentTabId field by reflection. The preview
        // action opens it on tab 100.
        assertEquals(100, (int) ReflectionHelpers.getField(edit, "currentTabId"));
        // Leaves the temp layer and waits two seconds, so the edit page is gone before the
        // wallpaper action opens it again.
        host.exitTempLayer(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        invoke("GO_WALLPAPER");
        // The edit page is looked up again by id rather than through the earlier reference, since
        // the action reopens it.
        assertEquals(105, (int) ReflectionHelpers.getField(host.findView(R.id.screen_edit_main), "currentTabId"));
    }
}
