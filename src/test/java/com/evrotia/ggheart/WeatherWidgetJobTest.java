package com.evrotia.ggheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.ggheart.innerwidgets.goweatherwidget.GLGoWeatherWidgetFrame;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingTemperatureActivity;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issue 9: the default workspace's weather widget shows on its screen and its settings button opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetJobTest {

    @Test
    public void weatherWidgetShowsOnItsScreenAndOpensItsSettings() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLGoWeatherWidgetFrame weather = null;
        for (GLCellLayout page : ScreenProvider.getScreenManager().getCellLayouts()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                GLView v = page.getChildAt(i);
                if (v instanceof GLWidgetContainer && ((GLWidgetContainer) v).getContentView() instanceof GLGoWeatherWidgetFrame) {
                    weather = (GLGoWeatherWidgetFrame) ((GLWidgetContainer) v).getContentView();
                }
            }
        }
        assertNotNull(weather);
        weather.findViewById(R.id.settings).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoWeatherSettingTemperatureActivity.class.getName(), started.getComponent().getClassName());
    }
}
