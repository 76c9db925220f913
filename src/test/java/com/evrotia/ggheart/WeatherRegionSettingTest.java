/*
 * Drives the weather settings and region screens under Robolectric through HeartTestSupport taps
 * and typing. One test opens the region screen from the settings label, searches a partial name
 * and picks the single result. It then checks that the settings label and, on the next visit, the
 * region screen's saved list show the city. The other test closes a region screen and checks that
 * a search on a new one leaves the closed screen's results empty.
 */
package com.evrotia.ggheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingRegionActivity;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingTemperatureActivity;
import com.evrotia.golauncher.R;
import com.evrotia.heart.HeartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The weather settings: a city searched and picked on the region screen is saved and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherRegionSettingTest {

    @Test
    public void pickedCityIsSavedAndShownOnTheSettings() throws Exception {
        // setup takes the activity through create, start and resume, so its views exist for the
        // taps.
        ActivityController<GoWeatherSettingTemperatureActivity> settings =
                Robolectric.buildActivity(GoWeatherSettingTemperatureActivity.class).setup();
        HeartTestSupport.tap(settings.get(), R.id.go_weather_temperature_region_label);
        // The tap only records an intent in the shadow; the region activity is built from that
        // intent next.
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(GoWeatherSettingRegionActivity.class.getName(), next.getComponent().getClassName());

        GoWeatherSettingRegionActivity region =
                Robolectric.buildActivity(GoWeatherSettingRegionActivity.class, next).setup().get();
        // The partial name "pari" must match exactly one city.
        HeartTestSupport.type(region, R.id.go_weather_region_input, "pari");
        RecyclerView results = (RecyclerView) region.findViewById(R.id.go_weather_region_search_list);
        assertEquals(1, results.getChildCount());
        assertEquals("France Ile-de-France Paris", ((TextView) results.getChildAt(0)).getText().toString());
        HeartTestSupport.tap(results.getChildAt(0));
        // A pick finishes the region screen.
        assertTrue(region.isFinishing());

        // Pause and resume play the return to the settings screen, after which the label must name
        // the picked city.
        settings.pause().resume();
        assertEquals("Weather for Paris", ((TextView) settings.get()
                .findViewById(R.id.go_weather_temperature_region_label)).getText().toString());

        // The region screen lists the saved city next time, and a tap on it picks it again.
        HeartTestSupport.tap(settings.get(), R.id.go_weather_temperature_region_label);
        GoWeatherSettingRegionActivity again = Robolectric.buildActivity(GoWeatherSettingRegionActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        RecyclerView saved = (RecyclerView) again.findViewById(R.id.go_weather_region_enter_list);
        // The saved list fills later than setup. Up to 100 rounds of a 20 ms sleep and a looper
        // idle let its items reach the adapter.
        for (int i = 0; i < 100 && saved.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the adapter has items lets the list lay out the child views that
        // getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("France Ile-de-France Paris", ((TextView) saved.getChildAt(0)).getText().toString());
        HeartTestSupport.tap(saved.getChildAt(0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aClosedRegionScreenGetsNoLaterSearchResults() {
        ActivityController<GoWeatherSettingRegionActivity> closed =
                Robolectric.buildActivity(GoWeatherSettingRegionActivity.class).setup();
        HeartTestSupport.tap(closed.get(), R.id.go_weather_setting_back);
        // Destroyed before the search on the other screen, so any result reaching it would come
        // after its end.
        closed.pause().stop().destroy();
        // A second region screen types the same search, whose results must show only there.
        HeartTestSupport.type(Robolectric.buildActivity(GoWeatherSettingRegionActivity.class).setup().get(),
                R.id.go_weather_region_input, "pari");
        RecyclerView results = (RecyclerView) closed.get().findViewById(R.id.go_weather_region_search_list);
        // Checks the adapter count and not the child count, so items added without a layout pass
        // also fail the test.
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
