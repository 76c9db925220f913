package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.ShortcutActionFactory;
import com.evrotia.golauncher.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, screen edit: the launcher's "screen edit" action (SHOW_PREVIEW, an icon the user can place) opens it
 * through InvokeFilter.showPreview. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditActionJobTest {

    @Test
    public void screenEditActionOpensScreenEdit() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        AppGlobals.getAppInvoker().invokeApp(
                ShortcutActionFactory.createShortcutAction(ShortcutActionFactory.SHORTCUT_ACTION_TYPE_SCREENEDIT), null);
        ScreenEditJobTest.idle();
        assertNotNull(ScreenEditJobTest.openedEdit());
        assertSame(ScreenEditJobTest.openedEdit(), ScreenEditServices.getPreferences().getEdit());
        // shown in the temp layer (screen 3)
        assertEquals(3, AppGlobals.getDiyHost().getCurrentScreen());
    }
}
