package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screen.ui.GLDock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the program's start: a tap on a dock icon launches what it holds (DockIconLaunchTask through AppInvoker). */
@RunWith(RobolectricTestRunner.class)
public class DockTapJobTest {

    @Test
    public void tapOnADockIconLaunchesIt() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);

        // the first start's dock: dial, sms, the app drawer, camera, browser; the dial icon is tapped
        DragSupport.tap(dock.getCurrentLine().getIconForIndex(0));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:", dial.getDataString());
    }
}
