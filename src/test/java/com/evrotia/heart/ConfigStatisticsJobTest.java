/*
 * Checks the heart app's config provider and its statistics scheduling service; BackendTest gives
 * each test a fresh backend and chat start. The first test saves a value through AppConfigManager
 * and reads it back through the manager and through a raw ContentResolver query on the provider's
 * string URI, then checks the default for a missing key. The second takes the first service start
 * the shadow application recorded, runs it once as SheduleService and checks the stored upload
 * target time and a scheduled alarm.
 */
package com.evrotia.heart;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.evrotia.heart.provider.AppConfigManager;
import com.evrotia.heart.provider.AppConfigProvider;
import com.evrotia.heart.statistics.service.SheduleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigStatisticsJobTest extends BackendTest {

    @Test
    public void configProviderStoresAValueThatAnotherProcessReads() {
        AppConfigManager.saveConfig("theme", "dark");
        assertEquals("dark", AppConfigManager.loadConfig("theme", "").<String>getValue());
        // another process has only the provider's URI
        Cursor cursor = app().getContentResolver().query(AppConfigProvider.queryStringUri, null, "theme", null, "");
        assertTrue(cursor.moveToFirst());
        assertEquals("dark", cursor.getString(0));
        cursor.close();
        assertEquals("light", AppConfigManager.loadConfig("missing", "light").<String>getValue());
    }

    @Test
    public void statisticsServiceStartsWithTheCoreReportsAndSchedulesTheNextHour() {
        // The first recorded service start must be SheduleService; the test never starts it
        // itself.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SheduleService.class.getName(), started.getComponent().getClassName());
        // Taking the time before handleIntent means due >= before + EIGHT_HOUR_INTERVAL proves the
        // target was computed from a time no earlier than this; the stored default of 0 would
        // fail.
        long before = System.currentTimeMillis();
        Robolectric.buildIntentService(SheduleService.class, started).handleIntent();
        long due = PreferenceManager.getDefaultSharedPreferences(app())
                .getLong(SheduleService.UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR, 0);
        assertTrue(due >= before + SheduleService.EIGHT_HOUR_INTERVAL);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
