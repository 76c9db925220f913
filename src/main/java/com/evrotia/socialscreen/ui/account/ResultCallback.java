/*
 * Callback contract reporting either completion with a name or failure.
 */
package com.evrotia.socialscreen.ui.account;

public interface ResultCallback {
    void onComplete(String name);

    void onFailed();
}
