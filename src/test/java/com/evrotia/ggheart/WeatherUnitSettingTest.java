/*
 * Taps the unit rows of the temperature settings screen. Each choice is checked in three places:
 * WeatherDataManager's unit, the selected row's text and the "unit" int in the go_weather shared
 * preferences. 0 stands for °C and 1 for °F.
 */
package com.evrotia.ggheart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingTemperatureActivity;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.WeatherDataManager;
import com.evrotia.golauncher.R;
import com.evrotia.heart.HeartTestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The temperature unit screen switches between °C and °F and keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherUnitSettingTest {

    @Test
    public void unitRowsSwitchCelsiusAndFahrenheit() {
        GoWeatherSettingTemperatureActivity screen =
                Robolectric.buildActivity(GoWeatherSettingTemperatureActivity.class).setup().get();
        TextView selected = (TextView) screen.findViewById(R.id.go_weather_temperature_selected_unit);
        // The manager is read after each tap, and its unit must match both the row and the stored
        // int.
        WeatherDataManager weather = WeatherDataManager.getInstance(screen);

        HeartTestSupport.tap(screen, R.id.go_weather_temperature_fahrenheit);
        assertEquals(1, weather.getTemperatureUnit());
        assertEquals("°F", selected.getText().toString());
        // The default of -1 makes a missing key fail the check instead of passing as 0 or 1.
        assertEquals(1, screen.getSharedPreferences("go_weather", Context.MODE_PRIVATE).getInt("unit", -1));

        // Open options fold away on a tap of the selected row; a tap on the folded row picks °C.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second for the open animation, a tap on the selected row only folds the options,
        // so the unit stays °F.
        HeartTestSupport.tap(selected);
        // Another second lets the fold finish before the next tap, which is then taken as a pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, weather.getTemperatureUnit());
        HeartTestSupport.tap(selected);
        assertEquals(0, weather.getTemperatureUnit());
        assertEquals("°C", selected.getText().toString());
        // The switch back must reach the preferences too, so a later screen reads 0.
        assertEquals(0, screen.getSharedPreferences("go_weather", Context.MODE_PRIVATE).getInt("unit", -1));
    }
}
