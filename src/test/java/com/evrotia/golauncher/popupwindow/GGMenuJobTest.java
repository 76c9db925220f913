package com.evrotia.golauncher.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.heart.ui.setting.SettingActivity;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issue 8, the GG menu: the SHOW_MENU action opens it over the home screen and an item starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class GGMenuJobTest {

	@Test
	public void showMenuActionOpensTheMenuAndSettingsItemOpensSettings() throws Exception {
		StartProgram.installApps();
		StartProgram.startHome();
		PopupWindowController popup = AppGlobals.getDiyHost().getPopupWindowLayer();
		assertFalse(popup.isShowing());

		AppGlobals.getAppInvoker().invokeApp(new Intent("com.evrotia.intent.action.SHOW_MENU"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(popup.isShowing());

		GLView settings = AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.menu_settings);
		assertNotNull(settings);
		settings.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
	}
}
