package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;
import com.evrotia.golauncher.diy.screenedit.picker.FolderPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.socialscreen.R;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Issue 7, screen edit: the wallpaper tab applies the picked wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTabJobTest {

    @Test
    public void wallpaperTabAppliesThePickedWallpaper() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        // InvokeFilter's GO_WALLPAPER action opens the edit page on its wallpaper tab (105).
        AppGlobals.getDiyHost().openPage(R.id.screen_edit_main, true, 105);
        ScreenEditJobTest.idle();
        FolderPage wallpapers = (FolderPage) PageCacheManager.getInstance().getPage(105);
        ScreenEditJobTest.idleUntilLoaded(wallpapers);
        List<BaseItem> items = wallpapers.getItems();
        int index = -1;
        for (int i = 0; i < items.size() && index < 0; i++) {
            if (items.get(i) instanceof ThemeItem) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        ThemeItem picked = (ThemeItem) items.get(index);
        wallpapers.onItemClick(null, null, index, index);
        long end = System.currentTimeMillis() + 3000;
        while (!picked.getLabelName().equals(LiveWallpaperHelper.getWallpaperRes(AppGlobals.getContext()))
                && System.currentTimeMillis() < end) {
            ScreenEditJobTest.idle();
            Thread.sleep(20);
        }
        assertEquals(picked.getLabelName(), LiveWallpaperHelper.getWallpaperRes(AppGlobals.getContext()));
    }
}
