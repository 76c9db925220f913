package com.evrotia.golauncher.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** From the program's start: the menu guide shows when the launcher comes back a day after its first start, a swipe up opens the menu and ends it; BACK closes the menu, and the guide is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class MenuGuideJobTest {

    private static void comeBack(SupLauncher launcher) {
        StartProgram.home.pause().stop().restart().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A touch at (x, y) of the view's GL root, dispatched to SupLauncher's window. */
    private static void touch(GLView root, int action, long time, float x, float y) {
        int[] at = new int[2];
        root.getGLRootView().getLocationInWindow(at);
        MotionEvent ev = MotionEvent.obtain(time, time, action, x + at[0], y + at[1], 0);
        AppGlobals.getLauncher().getWindow().getDecorView().dispatchTouchEvent(ev);
    }

    @Test
    public void menuGuideShowsOnceAndASwipeUpEndsIt() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLGuideLayer guides = (GLGuideLayer) AppGlobals.getDiyHost().findView(R.id.guide_layer_id);
        assertFalse(guides.isMenuVisible());
        comeBack(launcher);
        assertFalse(guides.isMenuVisible()); // not within a day of the first start

        // a day later
        GuidePrefs.setVisitorLoginTime(launcher, System.currentTimeMillis() - 86400000L);
        comeBack(launcher);
        assertTrue(guides.isMenuVisible());

        // a quick swipe up the middle of the screen
        float x = guides.getWidth() / 2f;
        float y = guides.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        touch(guides, MotionEvent.ACTION_DOWN, t, x, y);
        for (int i = 1; i <= 6; i++) {
            touch(guides, MotionEvent.ACTION_MOVE, t + i * 10, x, y - i * guides.getHeight() * 0.1f);
        }
        touch(guides, MotionEvent.ACTION_UP, t + 70, x, y - 6 * guides.getHeight() * 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(guides.isMenuVisible());
        assertTrue(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());

        FolderJobTest.back();
        assertFalse(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());
        comeBack(launcher);
        assertFalse(guides.isMenuVisible());
    }
}
