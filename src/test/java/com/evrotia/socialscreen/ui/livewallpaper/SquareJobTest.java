package com.evrotia.socialscreen.ui.livewallpaper;

import static com.evrotia.heart.HeartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.heart.work.net.DefaultObjectNetListener;
import com.evrotia.socialscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** From the program's start: the home screen's first page is the square, whose feed shows the newest wallpapers and opens one;
 * a sideways drag on it turns the home screen's page. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobTest extends BackendTest {

    @Test
    public void theSquarePageShowsTheNewestWallpaperAndOpensIt() throws Exception {
        AccountBean bob = ServerSupport.signUp(server, "13900000001", "b");
        HeartTestSupport.Reply<Object> published = new HeartTestSupport.Reply<>();
        new WallpaperManager2().uploadWallpaper("http://img/w.jpg", "http://img/t.jpg", new ArrayList<AnimationClipsBean>(),
                VoWallpaperDetail.UploadWallpaperType.common, new DefaultObjectNetListener<Object>() {
                    @Override
                    public void onSuccess(com.evrotia.heart.work.action.HttpAction what, Object data) {
                        published.onSuccess(what, data);
                    }
                });
        published.await();

        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        DiscoveryLiveWallpaperFragment square = (DiscoveryLiveWallpaperFragment)
                launcher.getFragmentManager().findFragmentById(R.id.screen_cell_contanier);
        // a finger turns the home screen back to the square, and a sideways drag on its list turns it on again
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        // with none kept, the square fetches its feed 3 s after it opens
        DragSupport.swipe(launcher, 40, 300, 290, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, workspace.getCurrentScreen());
        Intent detail = tapTheFeedsWallpaper(launcher, square);
        assertEquals(WallpaperManager2.wallpapers.get(0).getId(), Long.valueOf(detail.getLongExtra("live_wallpaper_id", 0)));
        assertEquals(bob.getUid(), WallpaperManager2.wallpapers.get(0).getBase().getUid());
        DragSupport.swipe(launcher, 290, 300, 40, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, workspace.getCurrentScreen());
    }

    /** The square's feed, once it holds its one wallpaper, tapped: the intent of the detail screen that the tap opens. */
    public static Intent tapTheFeedsWallpaper(SupLauncher launcher, DiscoveryLiveWallpaperFragment square) throws Exception {
        RecyclerView feed = (RecyclerView) square.getView().findViewById(ViewIds.live_wallpaper_recyclerView);
        await(() -> feed.getAdapter().getItemCount() == 1);
        HeartTestSupport.tap(feed.getChildAt(0));
        Intent detail = shadowOf(launcher).getNextStartedActivity();
        while (!SquareLiveWallpaperDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(launcher).getNextStartedActivity();
        }
        return detail;
    }
}
