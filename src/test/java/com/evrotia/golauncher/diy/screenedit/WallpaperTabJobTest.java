/*
 * Opens screen edit from the home screen, taps the right tab to reach page 105, waits for its
 * items, and picks the first ThemeItem. The wallpaper's drawable id is looked up from the item's
 * label name in the item's own package resources. Before the tap, the test checks that the system
 * wallpaper is not yet that resource. After the tap, it waits until it is. It then checks the
 * stored wallpaper setting, the wallpaper view's resource id, and that the view's image now holds
 * a different drawable object.
 */
package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.ThemeItem;
import com.evrotia.golauncher.diy.screenedit.picker.FolderPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.socialscreen.R;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.go.gl.widget.GLImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Screen edit: the wallpaper tab applies the picked wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTabJobTest {

    @Test
    public void wallpaperTabAppliesThePickedWallpaper() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        // The tab strip's right tab opens the wallpaper tab (105).
        ScreenEditJobTest.pinchOpen(launcher);
        int[] at = DragSupport.centre(ScreenEditJobTest.openedEdit().findViewById(R.id.tab_right));
        DragSupport.tap(launcher, at[0], at[1]);
        FolderPage wallpapers = (FolderPage) PageCacheManager.getInstance().getPage(105);
        ScreenEditJobTest.idleUntilLoaded(wallpapers);
        List<BaseItem> items = wallpapers.getItems();
        int index = -1;
        // The index < 0 condition stops the loop at the first ThemeItem. Items of any other type
        // are skipped.
        for (int i = 0; i < items.size() && index < 0; i++) {
            if (items.get(i) instanceof ThemeItem) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        ThemeItem picked = (ThemeItem) items.get(index);
        // The item's label name is used as the resource name of a drawable in the item's package.
        int drawable = picked.getResources().getIdentifier(picked.getLabelName(), "drawable", picked.getPackageName());
        WallpaperView view = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
        // The drawable shown before the pick is kept for the identity check at the end.
        Drawable shown = ((GLImageView) view.getChildAt(0)).getDrawable();
        WallpaperManager system = WallpaperManager.getInstance(launcher);
        // This check makes the later wait prove that the tap set the wallpaper.
        assertFalse(system.hasResourceWallpaper(drawable));
        DragSupport.tap(wallpapers.getChildView(index));
        // the pick is applied off the main thread: the setting is stored first, the system wallpaper last
        ScreenEditJobTest.idleUntil(() -> system.hasResourceWallpaper(drawable));
        assertEquals(picked.getLabelName(), LiveWallpaperHelper.getWallpaperRes(AppGlobals.getContext()));
        // The launcher's wallpaper view shows the picked drawable, and the system wallpaper is set to it.
        assertEquals(drawable, view.getResId());
        // assertNotSame compares identity, so the image view must hold a new drawable object.
        assertNotSame(shown, ((GLImageView) view.getChildAt(0)).getDrawable());
        assertTrue(system.hasResourceWallpaper(drawable));
    }
}
