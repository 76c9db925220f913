package com.evrotia.golauncher.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultObjectNetListener;
import com.evrotia.heart.work.net.impl.UploadFileImpl;
import com.evrotia.socialscreen.ui.livewallpaper.DiscoveryLiveWallpaperFragment;
import com.evrotia.socialscreen.ui.livewallpaper.SquareJobTest;
import com.evrotia.socialscreen.ui.livewallpaper.SquareLiveWallpaperDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** From the program's start: the wallpaper layer shows the default wallpaper, then each wallpaper the app sets; its dark overlay comes and goes as asked. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLayerJobTest extends BackendTest {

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
        Context context = AppGlobals.getContext();
        File image = new File(context.getCacheDir(), "live.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Bob's wallpaper of that picture is on the square
        AccountBean bob = ServerSupport.signUp(server, "13900000011", "b");
        HeartTestSupport.Reply<String> stored = new HeartTestSupport.Reply<>();
        UploadFileImpl.getInstance(context).uploadFile(stored, bob.getUid(), image);
        String url = stored.await().data;
        HeartTestSupport.Reply<Object> published = new HeartTestSupport.Reply<>();
        new WallpaperManager2().uploadWallpaper(url, url, new ArrayList<AnimationClipsBean>(),
                VoWallpaperDetail.UploadWallpaperType.common, new DefaultObjectNetListener<Object>() {
                    @Override
                    public void onSuccess(HttpAction what, Object data) {
                        published.onSuccess(what, data);
                    }
                });
        published.await();

        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        HeartTestSupport.signIn("13900000011", "b");
        WallpaperView view = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
        assertEquals(WallpaperView.Type.RES, view.getType());
        int defaultWallpaper = view.getResId();

        // a live wallpaper picked elsewhere (editor) reaches the layer by broadcast and is kept as the wallpaper
        LiveWallpaperBean live = new LiveWallpaperBean();
        live.setmWallpaperUrl("file://" + image.getAbsolutePath());
        live.setmAnimationClipsBeans(new ArrayList<AnimationClipsBean>());
        LiveWallpaperHelper.broadcastLiveWallpaper(context, live);
        waitFor(view, WallpaperView.Type.LIVE_WALLPAPER);
        assertEquals(live.getmWallpaperUrl(), view.getLiveWallpaper().getmWallpaperUrl());
        assertEquals(live.getmWallpaperUrl(), LiveWallpaperHelper.getLiveWallpaper(context).getmWallpaperUrl());

        // on the square (a swipe right to page 0) a tap opens the wallpaper's detail, whose set-wallpaper puts it on the layer
        DragSupport.swipe(launcher, 40, 300, 290, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // with none kept, the square fetches its feed 3 s after it opens
        DiscoveryLiveWallpaperFragment square = (DiscoveryLiveWallpaperFragment)
                launcher.getFragmentManager().findFragmentById(R.id.screen_cell_contanier);
        SquareLiveWallpaperDetailActivity detail = Robolectric.buildActivity(SquareLiveWallpaperDetailActivity.class,
                SquareJobTest.tapTheFeedsWallpaper(launcher, square))
                .setup().get();
        HeartTestSupport.tap(detail.findViewById(ViewIds.set_wallpaper));
        waitFor(view, WallpaperView.Type.WALLPAPER_DETAIL);
        assertEquals(WallpaperManager2.wallpapers.get(0).getId(), view.getWallpaperDetail().getId());

        // reported there (more, report, confirm), the wallpaper set leaves the layer: it goes back to the default
        HeartTestSupport.tap(detail.findViewById(ViewIds.more));
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.report));
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("report_wallpaper"))
                .getDialog().findViewById(ViewIds.ok));
        waitFor(view, WallpaperView.Type.RES);
        assertEquals(defaultWallpaper, view.getResId());
        DragSupport.swipe(launcher, 290, 300, 40, 300); // back to the home page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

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

        // a new process shows the default wallpaper too: the reported one is not brought back
        StartProgram.newProcess();
        StartProgram.startHome();
        WallpaperView again = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
        for (int i = 0; i < 20 && again.getType() == WallpaperView.Type.RES; i++) { // a wallpaper kept would load meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(WallpaperView.Type.RES, again.getType());
    }
}
