/*
 * Runs the whole launcher to add a system widget by finger and then remove it. It registers a
 * clock provider with the shadow AppWidgetManager, starts home, opens screen edit, waits for the
 * widget page to load and taps its item of type 201. Next it answers the launcher's widget-pick
 * request with a bound id and delivers the result. It then looks for the matching container on the
 * edited screen, checks its host view and database row, leaves screen edit and drags the widget
 * onto the delete zone. idle and rows are the shared helpers for looper time and row counts.
 */
package com.evrotia.golauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.ScreenEditJobTest;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.picker.AppWidgetPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.diy.screenedit.ui.GLScreenEdit;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.component.GLWidgetView;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** By finger: a system widget picked in screen edit is bound, shown on the edited screen and saved. */
@RunWith(RobolectricTestRunner.class)
public class SystemWidgetJobTest {

    /**
     * Runs the main looper for two seconds of its clock, so posts delayed within that window run
     * as well as those already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pickedSystemWidgetIsBoundShownAndSaved() throws Exception {
        StartProgram.installApps();
        // a clock app with a home screen widget is installed
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        clock.minWidth = 100;
        clock.minHeight = 60;
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).addInstalledProvider(clock);
        SupLauncher launcher = StartProgram.startHome();
        ScreenEditJobTest.pinchOpen(launcher);
        // the pinch opens screen edit on page 100; only BACK from page 102 or 107 shows its items (onEnd 6), and nothing opens those
        ((GLScreenEdit) AppGlobals.getDiyHost().findView(R.id.screen_edit_main)).onEnd(6, null);
        idle();
        AppWidgetPage page = (AppWidgetPage) PageCacheManager.getInstance().getPage(100);
        // Loading is not done by idling alone, so the loop alternates idling with 20 ms real
        // sleeps for up to 5 s of wall time; if the page is still not loaded by then, the loop
        // ends and the checks below run anyway.
        long end = System.currentTimeMillis() + 5000;
        while (!page.isLoaded() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        List<BaseItem> items = page.getItems();
        int add = -1;
        // Every item is scanned and the last one of type 201 wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == 201) {
                add = i;
            }
        }
        // The edit index is read before the tap because the new widget is expected on that
        // screen's cell layout.
        int screen = ScreenEditServices.getPreferences().getEditIndex();
        DragSupport.tap(page.getChildView(add));
        idle();

        ShadowActivity.IntentForResult pick;
        // Drains the queue of activities started for a result, skipping any other starts, until a
        // widget-pick intent turns up or the queue is empty.
        do {
            pick = shadowOf(launcher).getNextStartedActivityForResult();
        } while (pick != null && !AppWidgetManager.ACTION_APPWIDGET_PICK.equals(pick.intent.getAction()));
        assertNotNull(pick);
        // The id comes from the pick request itself, so binding and result below use the same id
        // the launcher allocated; -1 is the default if the extra is missing.
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // the system's widget picker: the user picks the clock, which the picker binds to the id it was given
        shadowOf(widgets).bindAppWidgetId(id, clock.provider);
        // The result is sent back with RESULT_OK and the same id as an extra, as the system
        // picker's answer.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();

        GLCellLayout cells = ScreenProvider.getScreenManager().getCellLayout(screen);
        GLWidgetContainer shown = null;
        // Only a container whose binding carries the picked id counts; if several match, the last
        // child is kept.
        for (int i = 0; i < cells.getChildCount(); i++) {
            GLView v = cells.getChildAt(i);
            if (v instanceof GLWidgetContainer && ((GLWidgetContainer) v).getWidgetBinding().getWidgetId() == id) {
                shown = (GLWidgetContainer) v;
            }
        }
        assertNotNull(shown);
        // The Android host view is reached through the container's content view, which must be a
        // GLWidgetView here.
        AppWidgetHostView host = (AppWidgetHostView) ((GLWidgetView) shown.getContentView()).getView();
        assertEquals(id, host.getAppWidgetId());
        // Exactly one saved row for the id shows the widget was persisted once, not duplicated.
        assertEquals(1, rows(id));

        // BACK leaves screen edit; dropped on the delete zone, the widget leaves the screen and its row goes
        FolderJobTest.back();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        int[] zone = DragSupport.centre(AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.delete_zone));
        DragSupport.drag(shown, zone[0], zone[1]);
        assertNull(workspace.findBoundView((ViewBindableInfo) shown.getWidgetBinding()));
        assertEquals(0, rows(id));
    }

    /**
     * Counts rows in new_workspaceItems of androidheart.db whose widgetId equals the argument with
     * a count(*) query; the single-row cursor is closed in finally even if reading fails.
     */
    private static int rows(int widgetId) {
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), "androidheart.db")
                .query("new_workspaceItems", new String[] {"count(*)"}, "widgetId = ?", new String[] {String.valueOf(widgetId)}, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }
}
