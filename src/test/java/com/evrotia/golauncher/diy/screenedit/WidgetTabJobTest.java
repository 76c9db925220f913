package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screenedit.item.TextItem;
import com.evrotia.golauncher.diy.screenedit.picker.AppPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.diy.screenedit.picker.WidgetShortcutPage;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.socialscreen.R;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.List;

/** Screen edit: the widget tab, opened by a tap, lists the apps with widgets in its item area; a widget
 * picked there goes on the current screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTabJobTest {

    /** The bottom of a shown view, in the main container's coordinates. */
    static int bottom(GLView view) {
        return DragSupport.centre(view)[1] + view.getHeight() / 2;
    }

    @Test
    public void widgetTabPutsASystemWidgetOnTheCurrentScreen() throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.maps", "com.example.maps.TrafficWidget");
        info.label = "Traffic";
        info.minWidth = 100;
        info.minHeight = 50;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(info);
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();

        ScreenEditJobTest.pinchOpen(launcher);
        int[] at = DragSupport.centre(ScreenEditJobTest.openedEdit().findViewById(R.id.tab_left));
        DragSupport.tap(launcher, at[0], at[1]);
        AppPage packages = (AppPage) PageCacheManager.getInstance().getPage(101);
        ScreenEditJobTest.idleUntilLoaded(packages);
        List<TextItem> items = packages.getItems();
        assertEquals(1, items.size());
        assertEquals("com.example.maps", items.get(0).getText());
        // The package's icon lies whole inside the tab's item area, and a tap on it opens the package's widgets.
        GLView icon = ((GLViewGroup) packages.getChildView(0)).getChildAt(0);
        assertTrue(bottom(icon) <= bottom(ScreenEditJobTest.openedEdit().findViewById(R.id.gl_screen_container)));
        DragSupport.tap(icon);
        ScreenEditJobTest.idle();

        WidgetShortcutPage page = (WidgetShortcutPage) PageCacheManager.getInstance().getPage(103);
        ScreenEditJobTest.idleUntilLoaded(page);
        int screen = ScreenEditServices.getPreferences().getEditIndex();
        GLCellLayout cells = ScreenProvider.getScreenManager().getCellLayout(screen);
        DragSupport.tap(page.getChildView(0));
        ScreenEditJobTest.idle();
        // The launcher may not bind it itself: Android asks the user (ACTION_APPWIDGET_BIND), binds the widget id
        // once allowed and returns to the launcher with it.
        ShadowActivity.IntentForResult bind;
        do {
            bind = shadowOf(launcher).getNextStartedActivityForResult();
        } while (!AppWidgetManager.ACTION_APPWIDGET_BIND.equals(bind.intent.getAction()));
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        StartProgram.home.pause().stop();
        widgets.bindAppWidgetId(id, info.provider);
        shadowOf(launcher).receiveResult(bind.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        StartProgram.home.restart().resume();
        ScreenEditJobTest.idle();
        AppWidgetItem placed = null;
        for (int i = 0; i < cells.getChildCount(); i++) {
            GLView v = cells.getChildAt(i);
            if (v instanceof GLWidgetContainer && ((GLWidgetContainer) v).getWidgetBinding() instanceof AppWidgetItem) {
                AppWidgetItem item = (AppWidgetItem) ((GLWidgetContainer) v).getWidgetBinding();
                if (info.provider.equals(item.getIntent().getComponent())) {
                    placed = item;
                }
            }
        }
        assertNotNull(placed);
        assertEquals(id, placed.getWidgetId());
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_workspaceItems", new String[] {"widgetId"}, "_id=?",
                        new String[] {String.valueOf(placed.getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(placed.getWidgetId(), c.getInt(0));
        c.close();

        // BACK goes back as screen edit's pages lead (the widget page names the package page as its way back):
        // to the package list, then from the item area to the tab strip, then out of screen edit.
        FolderJobTest.back();
        assertTrue(packages.getChildView(0).isShown());
        FolderJobTest.back();
        assertTrue(ScreenEditJobTest.openedEdit().findViewById(R.id.tab_left).isShown());
        FolderJobTest.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ScreenEditJobTest.openedEdit());
        // A long press then lifts the widget and a drop moves it on the home screen.
        GLView widget = ((GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace)).findBoundView(placed);
        int[] cell = new int[2];
        assertTrue(cells.findVacantCell(cell, placed.getWidth(), placed.getHeight(), null));
        int[] point = new int[2];
        GLCellLayout.cellToPoint(cell[0], cell[1], placed.getWidth(), placed.getHeight(), point);
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(cells, loc);
        DragSupport.drag(widget, loc[0] + point[0], loc[1] + point[1]);
        c = DragSupport.row(placed.getId());
        assertTrue(c.moveToFirst());
        assertEquals(cell[0] + "," + cell[1], c.getInt(0) + "," + c.getInt(1));
        c.close();
    }
}
