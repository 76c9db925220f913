package com.evrotia.golauncher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppInvoker;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.dialog.DialogManager;
import com.evrotia.golauncher.dialog.SingleChoiceDialog;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.socialscreen.ui.magicmessage.MagicInputActivity;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Issue 9: each built-in launcher action (dock shortcuts, gestures, special apps) does what it names. */
@RunWith(RobolectricTestRunner.class)
public class InvokeFilterJobTest {

    private static void invoke(String action) {
        AppGlobals.getAppInvoker().invokeApp(new Intent("com.evrotia.intent.action." + action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void eachBuiltInActionDoesWhatItNames() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        ShellHost host = AppGlobals.getDiyHost();

        // screens: the drawer (1) under both names, search (4), the default home page (1)
        for (String action : new String[] {"SHOW_FUNCMENU", "SHOW_APPDRAWER"}) {
            host.switchScreen(0, false);
            invoke(action);
            assertEquals(action, 1, host.getCurrentScreen());
        }
        invoke("GO_SEARCH");
        assertEquals(4, host.getCurrentScreen());
        host.switchScreen(0, false);
        ScreenManager screens = ScreenProvider.getScreenManager();
        screens.setCurrentScreen(0);
        invoke("SHOW_MAIN_SCREEN");
        assertEquals(1, screens.getCurrentScreen());

        // the drawer's sort dialog stores the order picked
        invoke("APPDRAWER_SORT");
        SingleChoiceDialog sort = (SingleChoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(sort.isShowing());
        int order = SettingManager.getInstance().getRecentApps() == 1 ? 2 : 1;
        ListView list = (ListView) sort.findViewById(R.id.dialog_list);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(list.getChildAt(order));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list's click comes after its pressed state
        assertEquals(order, SettingManager.getInstance().getRecentApps());
        assertFalse(sort.isShowing());

        // pulling the status bar down closes a dialog left open
        invoke("APPDRAWER_SORT");
        assertTrue(DialogManager.getInstance().isShowing());
        invoke("SHOW_EXPEND_BAR");
        assertFalse(DialogManager.getInstance().isShowing());

        // a new drawer folder opens at once
        host.switchScreen(1, false);
        invoke("APPDRAWER_NEW_FOLDER");
        assertTrue(FolderManager.getInstance().isFolderOpen());

        // screen edit: the preview and its wallpaper page
        invoke("SHOW_PREVIEW");
        GLView edit = host.findView(R.id.screen_edit_main);
        assertEquals(100, (int) ReflectionHelpers.getField(edit, "currentTabId"));
        host.exitTempLayer(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        invoke("GO_WALLPAPER");
        assertEquals(105, (int) ReflectionHelpers.getField(host.findView(R.id.screen_edit_main), "currentTabId"));

        invoke("OPEN_MAGICFACE");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MagicInputActivity.class.getName(), started.getComponent().getClassName());
    }
}
