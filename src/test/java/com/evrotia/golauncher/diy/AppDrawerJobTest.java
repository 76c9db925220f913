package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.go.gl.widget.GLAdapterView;
import com.go.gl.widget.GLEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 6 from the program's start: the drawer lists the installed apps by name. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerJobTest {

    @Test
    public void drawerListsEveryInstalledAppByName() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        AppGlobals.getDiyHost().switchScreen(1, false);
        StartProgram.idleUntilLoaded();

        GLAppDrawer drawer = (GLAppDrawer) AppGlobals.getDiyHost().findView(R.id.diy_appdrawer);
        GridAdapter adapter = drawer.getGridContainer().getCurrentGrid().adapter;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((FunIconInfo) adapter.getItem(i)).getTitle());
        }
        for (String[] app : StartProgram.APPS) {
            assertTrue(app[1] + " in " + titles, titles.contains(app[1]));
        }
        List<String> sorted = new ArrayList<String>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, titles);
    }

}
