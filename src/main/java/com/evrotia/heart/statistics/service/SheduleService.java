/*
 * Runs as an IntentService each time it is started. It compares the current time with two targets
 * kept in the default preferences. For each target already passed, it does that target's work and
 * moves the target forward. It then sets an alarm to start itself one hour later. Past the 8-hour
 * target it sends the code 103 record and the wallpaper and friend counts; past the 1-hour target
 * it calls d() on e_2.a for the application context. A missing target reads as 0, so the first run
 * does both.
 */
package com.evrotia.heart.statistics.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gau.go.gostaticsdk.e_2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.statistics.WallpaperCountStatistic;
import com.evrotia.heart.statistics.StatisticManager;
import com.evrotia.heart.statistics.alarm.AlarmScheduler;

import java.util.Random;

/**
 * 专门用来完成定时启动服务
 */
public class SheduleService extends IntentService {

	/** 攒够8小时 */
	public static final long EIGHT_HOUR_INTERVAL = 1000 * 60 * 60 * 8;
	/** 攒够1小时 */
	public static final long ONE_HOUR_INTERVAL = 1000 * 60 * 60;

	public static final String UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR = "UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR";
	public static final String UPLOAD_PROTOCOL_TARGET_TIME_1_HOUR = "UPLOAD_PROTOCOL_TARGET_TIME_1_HOUR";

	/**
	 * Starts the service with an Intent that has no extras; onHandleIntent does not read the
	 * Intent anyway.
	 */
	public static void start(Context context) {
		Intent startIntent = new Intent(context, SheduleService.class);
		context.startService(startIntent);
	}

	public SheduleService() {
		super(SheduleService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		long currTime = System.currentTimeMillis();

		// The next target is counted from this run, not from the old target: a run at time t
		// stores t + 28,800,000 ms.
		if (get8HourTarget() < currTime) {
			uploadAll();
			// 保存下一个时间
			save8HourTarget(currTime, EIGHT_HOUR_INTERVAL);
		}


		if (get1HourTarget() < currTime) {
			e_2.a(getApplicationContext()).d();
			save1HourTarget(currTime, ONE_HOUR_INTERVAL);
		}

		// 传递给下次
		AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
		Intent nextAlarmIntent = new Intent(this, SheduleService.class);
		// A random int serves as the PendingIntent request code. The alarm is set for currTime
		// plus one hour whether or not any upload ran.
		alarmScheduler.scheduleAlarm(nextAlarmIntent, currTime, new Random().nextInt(),
				ONE_HOUR_INTERVAL);
	}

	private void uploadAll() {
		SupLog.debug("upload protocol : " + "protocol19T103");
		StatisticManager.getInstance(getApplicationContext()).upload();
		WallpaperCountStatistic.reportWallpaperStats(getApplicationContext());
	}

	private void save8HourTarget(long targetTime, long interval) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (sharedPreferences != null) {//供下次比较
			sharedPreferences.edit().putLong(UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR, targetTime + interval)
					.commit();
		}
	}

	private long get8HourTarget() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (sharedPreferences != null) {//供本次比较
			return sharedPreferences.getLong(UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR, 0);
		} else {
			return 0;
		}
	}

	private void save1HourTarget(long targetTime, long interval) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (sharedPreferences != null) {
			sharedPreferences.edit().putLong(UPLOAD_PROTOCOL_TARGET_TIME_1_HOUR, targetTime + interval)
					.commit();
		}
	}

	private long get1HourTarget() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (sharedPreferences != null) {
			return sharedPreferences.getLong(UPLOAD_PROTOCOL_TARGET_TIME_1_HOUR, 0);
		} else {
			return 0;
		}
	}
}
