/* Stand-in for the statistics SDK (not available): options of one upload, under the SDK's own (obfuscated) name. */
package com.gau.go.gostaticsdk.a;

public class b {
    final int count;
    final boolean flag;

    public b(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
