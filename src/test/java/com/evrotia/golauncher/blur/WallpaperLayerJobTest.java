package com.evrotia.golauncher.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Issue 8 from the program's start: the wallpaper layer shows the default wallpaper, then each wallpaper the app sets; its dark overlay comes and goes as asked. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLayerJobTest {

    private static void waitFor(WallpaperView view, WallpaperView.Type type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getType() != type && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(type, view.getType());
    }

    @Test
    public void wallpaperLayerFollowsTheWallpaper() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        Context context = AppGlobals.getContext();
        WallpaperView view = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
        assertEquals(WallpaperView.Type.RES, view.getType());
        int defaultWallpaper = view.getResId();

        // a live wallpaper picked elsewhere (square, editor) reaches the layer by broadcast and is kept as the wallpaper
        File image = new File(context.getCacheDir(), "live.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LiveWallpaperBean live = new LiveWallpaperBean();
        live.setmWallpaperUrl("file://" + image.getAbsolutePath());
        live.setmAnimationClipsBeans(new ArrayList<AnimationClipsBean>());
        LiveWallpaperHelper.broadcastLiveWallpaper(context, live);
        waitFor(view, WallpaperView.Type.LIVE_WALLPAPER);
        assertEquals(live.getmWallpaperUrl(), view.getLiveWallpaper().getmWallpaperUrl());
        assertEquals(live.getmWallpaperUrl(), LiveWallpaperHelper.getLiveWallpaper(context).getmWallpaperUrl());

        // a set-wallpaper broadcast with no wallpaper in it goes back to the default
        LiveWallpaperHelper.broadcastSetWallpaper(context);
        waitFor(view, WallpaperView.Type.RES);
        assertEquals(defaultWallpaper, view.getResId());

        // a folder opened by a tap dims the wallpaper (GLScreen.onFolderOpened), BACK closes it and clears it again
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        BoundedAppItem[] two = FolderJobTest.placeTwo(workspace);
        FolderJobTest.dropOn(workspace, two[0], two[1].getX(), two[1].getY());
        Drawable dim = view.getChildAt(2).getBackground();
        assertEquals(0, dim.getAlpha());
        DragSupport.tap(FolderJobTest.viewAt(workspace, two[1].getX(), two[1].getY()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dim.getAlpha() > 0);
        FolderJobTest.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, dim.getAlpha());
    }
}
