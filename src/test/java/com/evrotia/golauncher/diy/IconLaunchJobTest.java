package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.recent.RecentApps;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** From the program's start: a tap on a home-screen icon launches its app; the launch is counted; back with HOME, a tap launches another. */
@RunWith(RobolectricTestRunner.class)
public class IconLaunchJobTest {

    /** The first home-screen icon of an installed app other than the given one's (the default row may also hold the launcher's own actions). */
    private static GLScreenAppIcon firstIcon(GLScreenAppIcon other) {
        for (GLCellLayout page : ScreenProvider.getScreenManager().getCellLayouts()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                GLView v = page.getChildAt(i);
                if (v instanceof GLScreenAppIcon && v != other && ((GLScreenAppIcon) v).getModel().getIntent().getComponent()
                        .getPackageName().startsWith("com.example.")) {
                    return (GLScreenAppIcon) v;
                }
            }
        }
        return null;
    }

    @Test
    public void tapOnAnIconLaunchesItsAppAndCountsTheLaunch() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLScreenAppIcon icon = firstIcon(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the first-run guide
        DragSupport.tap(icon);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(icon.getModel().getIntent().getComponent(), started.getComponent());

        // counted for the drawer's sorting by use and for the recent apps, and saved
        AppInfo app = RecentApps.getInstance().getRecentApps(5).get(0).getAppInfo();
        assertEquals(started.getComponent(), app.getIntent().getComponent());
        assertEquals(1, app.getInvokeCount());
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), "androidheart.db").query("new_applications",
                new String[] {"invokeCount"}, "componentName=?", new String[] {started.getComponent().flattenToString()}, null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();

        // back with HOME, another app is launched by a tap on its icon
        StartProgram.home.pause().stop().restart().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GLScreenAppIcon other = firstIcon(icon);
        DragSupport.tap(other);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(other.getModel().getIntent().getComponent(), started.getComponent());
    }
}
