package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screenedit.item.AppItem;
import com.evrotia.golauncher.diy.screenedit.picker.AppSelectPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Screen edit: opened by a widget app's intent, the app picker lists the installed apps and a tap puts one on the current screen. */
@RunWith(RobolectricTestRunner.class)
public class AppPickerJobTest {

    @Test
    public void appPickerListsInstalledAppsAndATapPutsOneOnTheCurrentScreen() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        // A widget app sends HOME with its package to show its widget's detail: screen edit opens on the app picker.
        StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .putExtra("com.gau.gowidget_data_pkg_goto_specific_widget_detail", StartProgram.APPS[1][0]));
        ScreenEditJobTest.idle();
        assertNotNull(ScreenEditJobTest.openedEdit());

        AppSelectPage picker = (AppSelectPage) PageCacheManager.getInstance().getPage(104);
        ScreenEditJobTest.idleUntilLoaded(picker);
        List<AppItem> items = picker.getItems();
        // the "more apps" entry, then one entry per installed app
        assertEquals(StartProgram.APPS.length + 1, items.size());

        int screen = ScreenEditServices.getPreferences().getEditIndex();
        String title = items.get(1).getLabel();
        DragSupport.tap(picker.getChildView(1));
        ScreenEditJobTest.idle();

        GLCellLayout page = ScreenProvider.getScreenManager().getCellLayout(screen);
        boolean found = false;
        for (int i = 0; i < page.getChildCount(); i++) {
            GLView v = page.getChildAt(i);
            found |= v instanceof GLScreenAppIcon
                    && title.equals(((GLScreenAppIcon) v).getModel().getLabel());
        }
        assertTrue(found);
    }
}
