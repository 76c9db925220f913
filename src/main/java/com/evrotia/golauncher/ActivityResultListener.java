package com.evrotia.golauncher;

import android.content.Intent;

/**
 * Extends ActivityCallback with the full activity result, including the result code.
 */
public interface ActivityResultListener extends ActivityCallback {

    /**
     * Receives the result of a started activity.
     * 
     * @param data the returned intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
