/*
 * Robolectric tests of GuideActivity, the first-run guide. The full run checks the pager's five
 * pages and that the first tip shows on screen. It then swipes to the last page and taps commit,
 * expecting the guide to finish with RESULT_OK, start this package's HOME activity, and no longer
 * be reported by GuidePrefs as first run. Back also ends the guide and clears the first-run flag.
 * Recreation must return to the saved page along with that page's background scene. swipeOn is
 * public and static, so other tests can move the guide along the same way.
 */
package com.evrotia.socialscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.guide.GuideActivity;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The first-run guide: five pages, and its last button records the run and goes home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    @Test
    public void finishingTheGuideGoesHomeAndIsNotShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric resets app state for each test, so the flag is still set before the guide
        // first opens.
        assertTrue(GuidePrefs.isFirstRun(app));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(ViewIds.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // the first page shows its tip
        java.util.ArrayList<android.view.View> tip = new java.util.ArrayList<>();
        // findViewsWithText collects, into tip, every view under the pager whose text matches the
        // first tip; exactly one must match.
        pager.findViewsWithText(tip, app.getString(com.evrotia.heart.StringResources.guide_tips_1),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertTrue(tip.get(0).isShown() && tip.get(0).getGlobalVisibleRect(new android.graphics.Rect())); // on the screen

        // Four swipes from page 0 land on page 4, the fifth and last, where the commit button is.
        swipeOn(guide, 4);
        com.evrotia.heart.HeartTestSupport.tap(guide, ViewIds.btn_sp_commit);

        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Setting the package pins HOME to this app rather than letting any home app answer.
        assertEquals(app.getPackageName(), home.getPackage());
        assertFalse(GuidePrefs.isFirstRun(app));
    }

    @Test
    public void backAlsoEndsTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        android.view.View window = controller.get().getWindow().getDecorView();
        // Both key-down and key-up are sent, because Android treats back as pressed on the key-up
        // that follows a down.
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        assertFalse(GuidePrefs.isFirstRun(app));
    }

    @Test
    public void recreationReturnsToTheSavedPage() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        swipeOn(controller.get(), 3);
        // recreate() destroys the activity and builds a new one from its saved state; idling runs
        // whatever the new instance posts while restoring.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GuideActivity guide = controller.get();
        // Three swipes from index 0 leave the pager on index 3, which the rebuilt activity must
        // restore.
        assertEquals(3, ((ViewPager) guide.findViewById(ViewIds.viewPager)).getCurrentItem());
        // The scene is put back to the fourth page: its background shows, the third one is gone.
        assertEquals(1f, guide.findViewById(ViewIds.p4_bg).getAlpha(), 0f);
        assertEquals(0f, guide.findViewById(ViewIds.p3_bg).getAlpha(), 0f);
    }

    /** The user swipes the guide on by that many pages, one a swipe from right to left; each settles on its page. */
    public static void swipeOn(GuideActivity guide, int pages) {
        android.view.View pager = guide.findViewById(ViewIds.viewPager);
        // Size is read once from the pager. Each swipe goes from 7/8 to 1/8 of the width at half
        // the height: for w = 800 and h = 1200, from (700, 600) to (100, 600).
        int w = pager.getWidth();
        int h = pager.getHeight();
        for (int i = 0; i < pages; i++) {
            com.evrotia.golauncher.diy.DragSupport.swipe(guide, w * 7 / 8, h / 2, w / 8, h / 2);
            // The frames call runs between swipes, so each one starts only after the previous page
            // change has been advanced.
            com.evrotia.golauncher.diy.DragSupport.frames(guide, 1000);
        }
    }
}
