package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.ShortcutActionFactory;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.diy.screenedit.picker.ShortcutGrid;
import com.evrotia.socialscreen.R;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Screen edit: the shortcut picker (page 102) lists the launcher's actions; the "screen edit" action
 * (SHOW_PREVIEW) tapped there lands on the home screen, and a tap on it there opens screen edit. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditActionJobTest {

    @Test
    public void screenEditActionOpensScreenEdit() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        // No tab or item opens page 102: it is opened as InvokeFilter opens pages, and shown as a tab's switch shows one.
        AppGlobals.getDiyHost().openPage(R.id.screen_edit_main, true, 102);
        ScreenEditJobTest.idle();
        ScreenEditJobTest.openedEdit().onEnd(6, null);
        ShortcutGrid picker = (ShortcutGrid) PageCacheManager.getInstance().getPage(102);
        ScreenEditJobTest.idleUntilLoaded(picker);
        List<IntentItem> items = picker.getItems();
        int index = 0;
        while (items.get(index).getAppInfo() == null
                || items.get(index).getAppInfo().getType() != ShortcutActionFactory.SHORTCUT_ACTION_TYPE_SCREENEDIT) {
            index++;
        }
        int screen = ScreenEditServices.getPreferences().getEditIndex();
        DragSupport.tap(picker.getChildView(index));
        ScreenEditJobTest.idle();
        // HOME leaves screen edit
        StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        ScreenEditJobTest.idle();
        assertNull(ScreenEditJobTest.openedEdit());

        GLCellLayout page = ScreenProvider.getScreenManager().getCellLayout(screen);
        GLView placed = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            GLView v = page.getChildAt(i);
            if (v instanceof GLScreenAppIcon && ((GLScreenAppIcon) v).getModel().getLabel()
                    .equals(items.get(index).getAppInfo().getTitle())) {
                placed = v;
            }
        }
        assertNotNull(placed);
        // tapped right of its centre: the social layer's handle (48 px wide, at the window's left edge) covers the rest
        int[] at = DragSupport.centre(placed);
        DragSupport.finger(MotionEvent.ACTION_DOWN, at[0] + placed.getWidth() / 4, at[1], 50);
        DragSupport.finger(MotionEvent.ACTION_UP, at[0] + placed.getWidth() / 4, at[1], 500);
        ScreenEditJobTest.idle();
        assertNotNull(ScreenEditJobTest.openedEdit());
        assertSame(ScreenEditJobTest.openedEdit(), ScreenEditServices.getPreferences().getEdit());
        // shown in the temp layer (screen 3)
        assertEquals(3, AppGlobals.getDiyHost().getCurrentScreen());
    }
}
