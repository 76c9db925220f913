/*
 * Checks that the open drawer's grid follows package broadcasts. After the program starts and the
 * drawer opens, a package is installed and announced, and its title must appear. Then another
 * package is removed and announced, and its title must vanish. Each time, the titles are read back
 * from the grid's adapter. The broadcast helper is also called from the drag test to add apps
 * partway through a run.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** From the program's start: a package added or removed while the drawer is open shows in its grid. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPackageEventsJobTest {

    /**
     * Reads titles from the current grid's adapter rather than from its child views, so items that
     * are not laid out still count; every item is cast to FunIconInfo, so any other item type
     * would throw.
     */
    private static List<String> titles() {
        GridAdapter adapter = ((GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer))
                .getGridContainer().getCurrentGrid().adapter;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((FunIconInfo) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Sends the intent with a package: URI, the form package broadcasts carry, then waits until
     * loading ends so the grid already reflects the change when the caller asserts.
     */
    static void broadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        StartProgram.idleUntilLoaded();
    }

    @Test
    public void packageAddedOrRemovedWhileOpenShowsInTheGrid() throws Exception {
        DrawerLaunchJobTest.openDrawer();
        assertFalse(titles().contains("Notes"));

        StartProgram.install("com.example.notes", "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        assertTrue(titles() + "", titles().contains("Notes"));

        // The activity and then the package are taken out of the package manager before the
        // broadcast, so a reload that queries installed apps no longer finds Maps.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("com.example.maps", "com.example.maps.Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.maps");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps");
        assertFalse(titles() + "", titles().contains("Maps"));
    }
}
