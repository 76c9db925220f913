package com.evrotia.golauncher.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.heart.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The GG menu: a swipe up runs the SHOW_MENU action, which opens it over the home screen and an item starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class GGMenuJobTest {

	@Test
	public void showMenuActionOpensTheMenuAndSettingsItemOpensSettings() throws Exception {
		StartProgram.installApps();
		SupLauncher launcher = StartProgram.startHome();
		assertFalse(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());
		// a swipe up the home screen runs its gesture's action (setting 89), SHOW_MENU
		View window = launcher.getWindow().getDecorView();
		DragSupport.swipe(launcher, window.getWidth() / 2, window.getHeight() * 3 / 4, window.getWidth() / 2,
				window.getHeight() * 3 / 4 - 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(AppGlobals.getDiyHost().getPopupWindowLayer().isShowing());
		GGMenuItemsTest.tap(R.id.menu_settings);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
	}
}
