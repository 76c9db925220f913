/*
 * Formats a timestamp with one of four localized patterns, chosen by how far the time lies from
 * now.
 */
package com.evrotia.heart.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.evrotia.heart.StringResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {
    private static final long MILLIS_IN_DAY = 86400000L;

    /**
     * 格式化与现在时间的相对时间.
     *
     * @param whenMillis
     * @return
     */
    public static String formatRelativeTime(Context context,long whenMillis) {
        String pattern;
        long nowMillis = System.currentTimeMillis();
        if (DateUtils.isToday(whenMillis)) {
            pattern = context.getResources().getString(StringResources.time_format_today);
        } else if (DateUtils.isToday(whenMillis + MILLIS_IN_DAY)) {
            pattern = context.getResources().getString(StringResources.time_format_yesterday);
        } else if (nowMillis - whenMillis < MILLIS_IN_DAY * 7) {
            pattern = context.getResources().getString(StringResources.time_format_week);
        } else {
        	pattern = context.getResources().getString(StringResources.time_format_full);
        }
        // A new formatter is built on each call with the default locale.
        return new SimpleDateFormat(pattern).format(new Date(whenMillis));
    }
}
