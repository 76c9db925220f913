/* Stand-in for the statistics SDK (not available): its log helper, under the SDK's own (obfuscated) name. */
package com.gau.go.gostaticsdk.f;

import android.util.Log;

public class e {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
