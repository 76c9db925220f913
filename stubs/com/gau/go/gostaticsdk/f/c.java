/* Stand-in for the statistics SDK (not available): its dip-to-pixel helper, under the SDK's own (obfuscated) name. */
package com.gau.go.gostaticsdk.f;

import android.content.res.Resources;

public class c {
    public static int a(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
