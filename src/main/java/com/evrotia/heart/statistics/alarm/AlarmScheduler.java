/*
 * Sets a one-shot AlarmManager alarm that starts the given Intent's service at a wall-clock time
 * plus an interval.
 */
package com.evrotia.heart.statistics.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
	private Context context;

	public AlarmScheduler(Context context) {
		this.context = context;
	}

	/** 设置下次执行服务的时间 */
	public void scheduleAlarm(Intent intent, long uptimeMillis, int flags, long currentInterval) {
		// flags is used as the PendingIntent request code, and FLAG_UPDATE_CURRENT refreshes the
		// extras of a matching existing PendingIntent.
		PendingIntent pendingIntent = PendingIntent
				.getService(context, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, uptimeMillis + currentInterval, pendingIntent);
	}
}
