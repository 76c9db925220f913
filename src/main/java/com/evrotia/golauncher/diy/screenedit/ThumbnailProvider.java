/*
 * Loads the thumbnail for an index on the worker thread and is told, on the loader's thread, when
 * the current page has finished.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;

public interface ThumbnailProvider {
    Bitmap loadThumbnail(int position);

    void onAllLoaded();
}
