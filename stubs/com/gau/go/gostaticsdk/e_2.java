/*
 * Stand-in for the statistics SDK (not available), under the SDK's own (obfuscated) names: the
 * client records statistics in memory and d() hands the queued records to the log as "uploaded".
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.util.Log;

import com.gau.go.gostaticsdk.a.b;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    /** Text appended to every record. */
    public static String k;
    private static String product, deviceKey, randomId, authority;
    private static e_2 instance;
    private final List<String> queue = new ArrayList<String>();
    private boolean debug;

    /** Initialises the SDK for a product and device. */
    public static void a(String product, String deviceKey, String randomId, String authority) {
        e_2.product = product;
        e_2.deviceKey = deviceKey;
        e_2.randomId = randomId;
        e_2.authority = authority;
    }

    /** The client singleton. */
    public static synchronized e_2 a(Context context) {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** Debug mode: each record is also logged as it is made. */
    public synchronized void a(boolean debug) {
        this.debug = debug;
    }

    /** Records one statistics line of a protocol. */
    public void a(int protocolType, int protocolCode, String data) {
        a(protocolType, protocolCode, data, null);
    }

    /** Records one line; the options and callback only matter to a real upload. */
    public void a(int protocolType, int protocolCode, String data, c_2 callback, b... options) {
        record(protocolType + "||" + protocolCode + "||" + data);
    }

    /** Records the client's basic information. */
    public void a(String protocolCode, String userId, boolean debug, boolean enabled, String channel,
                  boolean firstRun, int versionCode, String versionName, String dataType) {
        record(protocolCode + "||" + userId + "||" + debug + "||" + enabled + "||" + channel + "||"
                + firstRun + "||" + versionCode + "||" + versionName + "||" + dataType);
    }

    private synchronized void record(String line) {
        String record = product + "||" + deviceKey + "||" + randomId + "||" + line + (k == null ? "" : k);
        queue.add(record);
        if (debug) {
            Log.d("StaticSdk", record);
        }
    }

    /** Uploads (logs) and clears the queued records. */
    public synchronized void d() {
        for (String line : queue) {
            Log.i("StaticSdk", authority + ": " + line);
        }
        queue.clear();
    }
}
