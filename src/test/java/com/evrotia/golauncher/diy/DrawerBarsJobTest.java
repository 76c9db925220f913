package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.common.ui.gl.GLAppInfoActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLModel3DMultiView;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerTabBar;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 6 from the program's start: the drawer's bars and menus do what they name: the settings tab opens the menu,
 * an app dragged on the action bar's "App info" opens its details, in the edit mode an app's badge uninstalls it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerBarsJobTest {

    private static MotionEvent event(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static int[] center(GLView view) {
        int[] at = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(view, at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void settingsTabAppInfoBarAndUninstallBadgeDoWhatTheyName() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        AppGlobals.getDiyHost().switchScreen(1, false);
        StartProgram.idleUntilLoaded();
        GLView main = AppGlobals.getDiyHost().getMainContainer();

        GLViewGroup tabs = (GLViewGroup) DrawerLaunchJobTest.find(main, GLAppDrawerTabBar.class, null);
        GLView settings = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            settings = tabs.getChildAt(i).getClass().getSimpleName().equals("SettingsTabItem") ? tabs.getChildAt(i) : settings;
        }
        settings.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());
        AppGlobals.getDiyHost().getPopupWindowLayer().hide(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        GLAppDrawerBaseGrid grid = ((GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer))
                .getGridContainer().getCurrentGrid();
        GLView mail = DrawerLaunchJobTest.find(grid, GLIconView.class, "Mail");
        int[] from = center(mail);
        AppGlobals.getDiyHost().getDragController().interceptTouch(event(MotionEvent.ACTION_DOWN, from[0], from[1]));
        assertTrue(grid.onItemLongClick(grid, mail, grid.indexOfChild(mail), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The lifted app swaps the tab bar for the action bar.
        GLView appInfo = DrawerLaunchJobTest.find(main, GLAppInfoActionView.class, null);
        assertTrue(appInfo.isVisible());
        int[] to = center(appInfo);
        AppGlobals.getDiyHost().getDragController().handleTouch(event(MotionEvent.ACTION_MOVE, to[0], to[1]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppGlobals.getDiyHost().getDragController().handleTouch(event(MotionEvent.ACTION_UP, to[0], to[1]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());

        // The long press left the drawer in its edit mode: an app's badge asks to uninstall it.
        GLViewGroup icon = (GLViewGroup) DrawerLaunchJobTest.find(DrawerLaunchJobTest.find(grid, GLIconView.class, "Maps"),
                GLModel3DMultiView.class, null);
        icon.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositiveLayout).performClick();
        StartProgram.idleUntilLoaded();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.adapter.getCount(); i++) {
            titles.add(((FunIconInfo) grid.adapter.getItem(i)).getTitle());
        }
        assertFalse(titles.contains("Maps"));
    }
}
