package com.evrotia.ggheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrotia.ggheart.innerwidgets.goweatherwidget.GLGoWeatherWidgetFrame;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingRegionActivity;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.GoWeatherSettingTemperatureActivity;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.WeatherDataManager;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.ShellFrame;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.socialscreen.ui.livewallpaper.CurrentLiveWallpaperDetailActivity;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import weather.WeatherServer;

/**
 * The default workspace's weather widget shows on its screen, its settings button
 * opens the settings, and it shows the weather of the city picked on its region screen (none, not the last
 * city's, while the service knows none for it, and so after a restart); its spinner refreshes it, its
 * temperature opens the weather and its tips the wallpaper's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetJobTest {

    @Test
    public void weatherWidgetShowsTheWeatherOfTheCityPickedInItsSettings() throws Exception {
        WeatherServer service = new WeatherServer();
        service.start();
        service.put("paris_fr", 18, "Cloudy");
        service.put("tokyo_jp", 26, "Sunny");
        WeatherDataManager.serviceUrl = service.url();
        try {
            StartProgram.installApps();
            StartProgram.startHome();
            GLGoWeatherWidgetFrame weather = widget();

            pickCity(weather, "pari");
            assertShows(weather, "Paris", "64°F", "Cloudy");
            pickCity(weather, "toky");
            assertShows(weather, "Tokyo", "79°F", "Sunny");

            // °C is picked on a tap of the selected unit row.
            GoWeatherSettingTemperatureActivity settings = openSettings(weather);
            HeartTestSupport.tap(settings.findViewById(R.id.go_weather_temperature_selected_unit));
            backHome(settings);
            assertShows(weather, "Tokyo", "26°C", "Sunny");

            // The service knows no weather for Berlin: Berlin shows with none (not Tokyo's, though a slow answer for
            // Tokyo, asked by a tap on the spinner, comes after the pick), on the widget and the settings, and the
            // spinner stops; so after a restart (a new process, the files kept).
            service.hold();
            DragSupport.tap(weather.findViewById(R.id.progress));
            pickCity(weather, "berl");
            service.answer();
            refreshed();
            assertShows(weather, "Berlin", "N/A", "N/A");
            assertNull(weather.findViewById(R.id.progress).getAnimation());
            assertSettingsName(weather, "Berlin");
            StartProgram.newProcess();
            StartProgram.startHome();
            StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            weather = widget();
            refreshed();
            assertShows(weather, "Berlin", "N/A", "N/A");
            assertSettingsName(weather, "Berlin");

            // Once the service knows Berlin, a tap on the spinner fetches its weather.
            service.put("berlin_de", 12, "Rain");
            DragSupport.tap(weather.findViewById(R.id.progress));
            assertShows(weather, "Berlin", "12°C", "Rain");

            // A tap on the temperature opens the weather screen, the settings with the city.
            DragSupport.tap(weather.findViewById(R.id.temperature));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GoWeatherSettingTemperatureActivity.class.getName(), started.getComponent().getClassName());

            // A tap on the tips opens the detail of the wallpaper the launcher shows (its default, a resource).
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                continue; // the region screens' asks for the location permission
            }
            DragSupport.tap(weather.findViewById(R.id.tips_layout));
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CurrentLiveWallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
            WallpaperView wallpaper = (WallpaperView) AppGlobals.getDiyHost().findView(R.id.wallpaper_view);
            assertEquals(wallpaper.getResId(), started.getIntExtra("res_id", 0));
            CurrentLiveWallpaperDetailActivity detail = Robolectric.buildActivity(CurrentLiveWallpaperDetailActivity.class, started).setup().get();
            assertFalse(detail.isFinishing());
            assertFalse(detail.findViewById(com.evrotia.heart.ViewIds.progress_view).isShown()); // the resource shows: no spinner
        } finally {
            service.stop();
        }
    }

    /** Dropped on the delete zone, the weather widget no longer gets the launcher's lifecycle calls. */
    @Test
    public void deletedWeatherWidgetLeavesTheShell() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLGoWeatherWidgetFrame weather = widget();
        int[] zone = DragSupport.centre(AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.delete_zone));
        DragSupport.drag((GLView) weather.getGLParent(), zone[0], zone[1]);
        Field listeners = ShellFrame.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(AppGlobals.getDiyHost())).contains(weather));
    }

    /** The default workspace's weather widget. */
    private static GLGoWeatherWidgetFrame widget() {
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
        return weather;
    }

    /** The weather service has answered. */
    private static void refreshed() throws InterruptedException {
        HeartTestSupport.await(() -> !WeatherDataManager.getInstance(RuntimeEnvironment.getApplication()).isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The widget's settings say whose weather it is. */
    private static void assertSettingsName(GLGoWeatherWidgetFrame weather, String city) {
        GoWeatherSettingTemperatureActivity settings = openSettings(weather);
        TextView label = (TextView) settings.findViewById(R.id.go_weather_temperature_region_label);
        assertEquals("Weather for " + city, label.getText().toString());
        backHome(settings);
    }

    /** A tap on the widget's settings button opens the settings screen; the launcher goes behind it. */
    private static GoWeatherSettingTemperatureActivity openSettings(GLGoWeatherWidgetFrame weather) {
        DragSupport.tap(weather.findViewById(R.id.settings));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoWeatherSettingTemperatureActivity.class.getName(), started.getComponent().getClassName());
        StartProgram.home.pause().stop();
        return Robolectric.buildActivity(GoWeatherSettingTemperatureActivity.class, started).setup().get();
    }

    /**
     * From the widget's settings to its region screen; the user types part of a name, taps the one city found and goes
     * back home.
     */
    private static void pickCity(GLGoWeatherWidgetFrame weather, String typed) throws Exception {
        GoWeatherSettingTemperatureActivity settings = openSettings(weather);
        HeartTestSupport.tap(settings.findViewById(R.id.go_weather_temperature_region_label));
        Intent next = shadowOf(settings).getNextStartedActivity();
        GoWeatherSettingRegionActivity region =
                Robolectric.buildActivity(GoWeatherSettingRegionActivity.class, next).setup().get();
        HeartTestSupport.type(region, R.id.go_weather_region_input, typed);
        RecyclerView results = (RecyclerView) region.findViewById(R.id.go_weather_region_search_list);
        assertEquals(1, results.getChildCount());
        HeartTestSupport.tap(results.getChildAt(0));
        assertTrue(region.isFinishing());
        backHome(settings);
    }

    /** The settings screen's back button closes it and the home screen comes back. */
    private static void backHome(GoWeatherSettingTemperatureActivity settings) {
        HeartTestSupport.tap(settings.findViewById(R.id.go_weather_setting_back));
        assertTrue(settings.isFinishing());
        StartProgram.home.restart().resume();
    }

    /** Waits for the widget to show the city, then checks its temperature and condition. */
    private static void assertShows(GLGoWeatherWidgetFrame weather, String city, String temperature, String condition)
            throws InterruptedException {
        GLView cityView = weather.findViewById(R.id.city);
        GLView temperatureView = weather.findViewById(R.id.temperature);
        HeartTestSupport.await(() -> text(cityView).equals(city) && text(temperatureView).equals(temperature));
        assertEquals(condition, text(weather.findViewById(R.id.condition)));
    }

    private static String text(GLView view) {
        return ((com.go.gl.widget.GLTextView) view).getText().toString();
    }
}
