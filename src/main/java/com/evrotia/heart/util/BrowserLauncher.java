package com.evrotia.heart.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evrotia.heart.log.SupLog;

import java.util.regex.Pattern;

public class BrowserLauncher {

    /** 是否是Http的URL. */
    public static boolean isHttpUrl(String url) {
        Pattern urlPattern = Pattern
                .compile("https?://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
        return urlPattern.matcher(url).find();
    }

    /** 打开浏览器. */
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String target = url;
        if (!isHttpUrl(url)) {
            // Input that does not match is URL-encoded and sent as a search query.
            target = "http://www.baidu.com/s?wd=" + Uri.encode(url);
        }
        intent.setData(Uri.parse(target));

        ResolveInfo resInfo = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = null;
        if (resInfo != null && resInfo.activityInfo != null) {
            packageName = resInfo.activityInfo.packageName;
            SupLog.debug("Using browser in package " + packageName);
        }

        // Pins the intent only when the default handler is the stock browser or Chrome. The
        // application id extra lets the browser reuse one window for links from this app.
        if ("com.android.browser".equals(packageName)
                || "com.android.chrome".equals(packageName)) {
            intent.setPackage(packageName);
            intent.putExtra("com.android.browser.application_id", packageName);
        }

        // Required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            SupLog.debug("Can't find anything to handle VIEW of URI " + url);
        }
    }
}
