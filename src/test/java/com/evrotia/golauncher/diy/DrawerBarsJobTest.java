package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.common.ui.gl.GLAppInfoActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLModel3DMultiView;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerTabBar;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.heart.HeartTestSupport;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the program's start: the drawer's bars and menus do what they name: the settings tab opens the menu,
 * an app dragged on the action bar's "App info" opens its details, in the edit mode an app's badge asks to uninstall it
 * (cancel keeps it, the confirmation takes it out).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerBarsJobTest {

    @Test
    public void settingsTabAppInfoBarAndUninstallBadgeDoWhatTheyName() throws Exception {
        GLAppDrawerBaseGrid grid = DrawerLaunchJobTest.openDrawer();
        SupLauncher launcher = AppGlobals.getLauncher();
        GLView main = AppGlobals.getDiyHost().getMainContainer();

        GLViewGroup tabs = (GLViewGroup) DrawerLaunchJobTest.find(main, GLAppDrawerTabBar.class, null);
        GLView settings = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            settings = tabs.getChildAt(i).getClass().getSimpleName().equals("SettingsTabItem") ? tabs.getChildAt(i) : settings;
        }
        DragSupport.tap(settings);
        assertTrue(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());
        FolderJobTest.back();
        assertFalse(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());

        DragSupport.longPress(DrawerLaunchJobTest.find(grid, GLIconView.class, "Mail"));
        // The lifted app swaps the tab bar for the action bar.
        GLView appInfo = DrawerLaunchJobTest.find(main, GLAppInfoActionView.class, null);
        assertTrue(appInfo.isVisible());
        GLView word = ((GLViewGroup) appInfo).findViewById(R.id.title); // its word shows within the bar
        assertTrue(word.getHeight() > 0
                && DragSupport.centre(word)[1] + word.getHeight() / 2 <= DragSupport.centre(appInfo)[1] + appInfo.getHeight() / 2);
        int[] to = DragSupport.centre(appInfo);
        DragSupport.dropAt(to[0], to[1], 300);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());

        // The long press left the drawer in its edit mode: an app's badge asks to uninstall it.
        GLViewGroup icon = (GLViewGroup) DrawerLaunchJobTest.find(DrawerLaunchJobTest.find(grid, GLIconView.class, "Maps"),
                GLModel3DMultiView.class, null);
        // Cancel closes the confirmation and leaves the app; the positive button takes it out.
        DragSupport.tap(icon.getChildAt(0));
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegativeLayout));
        StartProgram.idleUntilLoaded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(titles(grid).contains("Maps"));
        DragSupport.tap(icon.getChildAt(0));
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositiveLayout));
        StartProgram.idleUntilLoaded();
        assertFalse(titles(grid).contains("Maps"));
    }

    static List<String> titles(GLAppDrawerBaseGrid grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.adapter.getCount(); i++) {
            titles.add(((FunIconInfo) grid.adapter.getItem(i)).getTitle());
        }
        return titles;
    }
}
