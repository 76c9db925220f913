package com.evrotia.golauncher;

import android.content.Intent;

/**
 * Receives a request code and the returned intent. canHandleResult says whether the callback can
 * still take a result.
 */
public interface ActivityCallback {

    /**
     * @return true if call back is available
     */
    boolean canHandleResult();

    void onResult(int requestCode, Intent data);

}
