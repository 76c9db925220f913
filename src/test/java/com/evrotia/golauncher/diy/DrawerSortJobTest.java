/*
 * Launches Music twice and Maps once from the drawer, bringing the launcher back each time, then
 * opens the sort dialog through the app invoker's action and picks its fourth choice. The grid,
 * read from its adapter, must then begin with Music and then Maps, the most launched apps in that
 * order. The settings table must also hold 3 under the queried key. The launch counts come only
 * from these taps, so their number and order set the expected result.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.heart.HeartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** From the program's start: the sort dialog (APPDRAWER_SORT) reorders the drawer by use count and saves the choice. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSortJobTest {

    /**
     * Looks the grid up again on each call instead of caching it, so whichever grid is current
     * after the sort is the one read.
     */
    private static GLAppDrawerBaseGrid grid() {
        return ((GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer)).getGridContainer().getCurrentGrid();
    }

    /**
     * Each tap starts the app's activity; the lifecycle steps that follow put the launcher back in
     * front, so the next tap reaches the grid.
     */
    private static void tap(String title) {
        DragSupport.tap(DrawerLaunchJobTest.find(grid(), GLIconView.class, title));
        // the user comes back from the app with BACK: the launcher shows again
        StartProgram.home.pause().stop().restart().resume();
    }

    @Test
    public void sortByUseCountReordersTheGridAndIsSaved() throws Exception {
        DrawerLaunchJobTest.openDrawer();
        tap("Music");
        tap("Music");
        tap("Maps");

        // no input of the drawer opens a sort UI (nothing calls showSortPanel): the invoker's action opens the dialog
        AppGlobals.getAppInvoker().invokeApp(new Intent("com.evrotia.intent.action.APPDRAWER_SORT"));
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // The test relies on the dialog offering four choices, the fourth of which is the
        // use-count order.
        assertEquals(4, choices.getAdapter().getCount());
        // Idling the looper lets the list lay out its rows; without it, getChildAt may return null
        // instead of the fourth row.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(choices.getChildAt(3));
        StartProgram.idleUntilLoaded();

        GridAdapter adapter = grid().adapter;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((FunIconInfo) adapter.getItem(i)).getTitle());
        }
        // Music, with two launches, ahead of Maps, with one, shows a descending use count; the
        // order of the remaining apps is not checked.
        assertEquals("Music", titles.get(0));
        assertEquals("Maps", titles.get(1));
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_settings", new String[] {"value"}, "itemKey=74", null, null);
        assertTrue(c.moveToFirst());
        // The stored value 3 matches the position of the row that was tapped.
        assertEquals(3, c.getInt(0));
        c.close();
    }
}
