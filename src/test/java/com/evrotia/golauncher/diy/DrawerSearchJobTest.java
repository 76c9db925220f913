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

/** Issue 6 from the program's start: the drawer search finds an app by part of its name. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchJobTest {

    @Test
    public void searchFindsAnAppByPartOfItsName() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        AppGlobals.getDiyHost().switchScreen(4, false);
        GLSearchMain search = (GLSearchMain) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.search_main);
        ((GLEditText) search.findViewById(R.id.search_input)).setText("ame");
        StartProgram.idleUntilLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        GLAdapterView<?> results = (GLAdapterView<?>) search.findViewById(R.id.search_result_list);
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Object item = results.getAdapter().getItem(i);
            if (item instanceof AppSearchItem) {
                found.add(((AppSearchItem) item).title);
            }
        }
        assertEquals(java.util.Arrays.asList("Camera"), found);
    }
}
