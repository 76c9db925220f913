/*
 * Reports an int result code plus an optional payload to a caller.
 */
package com.evrotia.heart.emmob.manager;

public interface ResultCallback {
    void onResult(int result, Object params);
}
