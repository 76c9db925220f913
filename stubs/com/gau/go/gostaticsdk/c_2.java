/* Stand-in for the statistics SDK (not available): upload callback type, kept under the SDK's own (obfuscated) name; the app only passes null. */
package com.gau.go.gostaticsdk;

public interface c_2 {
}
