/*
 * Opens the drawer through DrawerLaunchJobTest.openDrawer and reads every item's title from the
 * grid's adapter. It checks that each label in StartProgram.APPS is present and that the titles
 * are already in case-insensitive order. Finally it taps the Maps icon and checks that the
 * launcher started an activity of package com.example.maps.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.go.gl.widget.GLAdapterView;
import com.go.gl.widget.GLEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the program's start, by finger: the dock's button opens the drawer, which lists the installed apps by name; a tap launches one. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerJobTest {

    @Test
    public void drawerListsEveryInstalledAppByNameAndATapLaunchesOne() throws Exception {
        GLAppDrawerBaseGrid grid = DrawerLaunchJobTest.openDrawer();
        GridAdapter adapter = grid.adapter;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((FunIconInfo) adapter.getItem(i)).getTitle());
        }
        for (String[] app : StartProgram.APPS) {
            // Element 1 of each APPS entry is its label. On failure, the message lists every title
            // the drawer held.
            assertTrue(app[1] + " in " + titles, titles.contains(app[1]));
        }
        List<String> sorted = new ArrayList<String>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // A copy sorted case-insensitively equals the original only if the drawer was already in
        // that order. For example, ["alarm", "Maps"] is left unchanged.
        assertEquals(sorted, titles);

        DragSupport.tap(DrawerLaunchJobTest.find(grid, GLIconView.class, "Maps"));
        // The started intent is read from the launcher activity's shadow.
        Intent started = shadowOf(AppGlobals.getLauncher()).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());
    }

}
