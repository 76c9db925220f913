package com.evrotia.heart.ui.setting.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;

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

/** About the team, from the settings: the account names are copied, the Weibo page opens the profile, the QR is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutTeamActivityTest {

    @Test
    public void namesAreCopiedWeiboOpensAndTheQrIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        com.evrotia.heart.ChatManager2.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, MediaStore.AUTHORITY);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(ViewIds.layout_our_team).performClick();
        AboutTeamActivity team = Robolectric.buildActivity(AboutTeamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        team.findViewById(ViewIds.nick).performClick();
        assertEquals("ExampleTeam", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ViewPager pager = (ViewPager) team.findViewById(ViewIds.viewPager);
        pager.getChildAt(0).findViewById(ViewIds.qrcode_image).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.text).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("save in ") && new File(saved.substring(8)).length() > 0);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        team.findViewById(ViewIds.search_tips).performClick();
        assertEquals("ExampleWeiboUser", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        team.findViewById(ViewIds.action).performClick();
        Intent chooser = shadowOf(team).getNextStartedActivity();
        Intent weibo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://weibo.cn/qr/userinfo?uid=1000000000", weibo.getDataString());
    }
}
