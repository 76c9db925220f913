/*
 * One Robolectric test walks the about-team screen opened from the settings' our-team row. It taps
 * the nick to copy the team's account name, and long-presses the QR image on the pager's first
 * page to choose the dialog's save option. The saved file must exist and hold data. A leftward
 * swipe then brings the second page, where one tap copies the Weibo name and another starts a
 * chooser wrapping the profile intent. Mounted external storage and a media provider under
 * MediaStore.AUTHORITY are set up first so the save has somewhere to write.
 */
package com.evrotia.heart.ui.setting.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperMakeTest;
import com.evrotia.heart.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** About the team, from the settings: the account names are copied, the Weibo page opens the profile, the QR is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutTeamActivityTest {

    @Test
    public void namesAreCopiedWeiboOpensAndTheQrIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        com.evrotia.heart.ChatManager2.init(app);
        // Without mounted storage and a provider registered under MediaStore.AUTHORITY, the QR
        // save would have nowhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, MediaStore.AUTHORITY);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartTestSupport.tap(settings, ViewIds.layout_our_team);
        // The team screen is built from the intent the settings started when its row was tapped.
        AboutTeamActivity team = Robolectric.buildActivity(AboutTeamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        HeartTestSupport.tap(team, ViewIds.nick);
        assertEquals("ExampleTeam", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ViewPager pager = (ViewPager) team.findViewById(ViewIds.viewPager);
        Rect qr = new Rect();
        pager.getChildAt(0).findViewById(ViewIds.qrcode_image).getGlobalVisibleRect(qr);
        // ACTION_DOWN and ACTION_UP share one down time, and a simulated second passes between
        // them, longer than Android's default long-press timeout, so the QR view's long click
        // fires rather than a tap.
        long down = SystemClock.uptimeMillis(); // a finger held on the QR past the long-press time
        DragSupport.touchWindow(team, down, MotionEvent.ACTION_DOWN, qr.exactCenterX(), qr.exactCenterY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DragSupport.touchWindow(team, down, MotionEvent.ACTION_UP, qr.exactCenterX(), qr.exactCenterY());
        // The option with id text, in the most recent dialog, is the one that saves the image.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.text));
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast reads "save in " followed by the path; substring(8) drops those eight
        // characters. File.length() returns 0 for a missing file, so the check needs a real,
        // non-empty file.
        assertTrue(saved, saved.startsWith("save in ") && new File(saved.substring(8)).length() > 0);

        Rect page = new Rect();
        pager.getGlobalVisibleRect(page); // a finger drawn leftwards across the pager
        // The swipe runs from 9/10 to 1/10 of the pager's width at its vertical centre. For a
        // width of 1000 that is x = 900 to x = 100, which turns to the second page.
        DragSupport.swipe(team, page.width() * 9 / 10, page.centerY(), page.width() / 10, page.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tips on the second page copy the Weibo account name to the clipboard, replacing the
        // team name copied before.
        HeartTestSupport.tap(team, ViewIds.search_tips);
        assertEquals("ExampleWeiboUser", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HeartTestSupport.tap(team, ViewIds.action);
        // The action tap starts a chooser, and the intent being offered sits in its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(team).getNextStartedActivity();
        Intent weibo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://weibo.cn/qr/userinfo?uid=1000000000", weibo.getDataString());
    }
}
