/*
 * Callback interface run once an asynchronous step has finished; it carries no result.
 */
package com.evrotia.golauncher.diy.screenedit;

public interface CompletionCallback {
    void onComplete();
}
