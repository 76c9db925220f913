/*
 * BaseEditPage reports each load start here, and each load end unless the load came from
 * loadIfIdle.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

public interface LoadCallback {
    void onLoadStart();

    void onLoadEnd();
}
