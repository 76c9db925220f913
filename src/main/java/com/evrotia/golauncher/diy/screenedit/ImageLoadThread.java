/*
 * Background HandlerThread that loads thumbnails for a ThumbnailLoader. requestLoad posts a
 * message to this thread's own looper. handleMessage asks the owner for the indexes now pending,
 * loads each one through the owner's provider, and stores the results back in the owner's cache.
 * It then posts message 2 to the owner's handler so the loaded bitmaps are applied on the owner's
 * thread.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;

class ImageLoadThread extends HandlerThread implements Handler.Callback {
    public static final int STATE_PENDING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;

    private Handler workHandler;
    final ThumbnailLoader owner;
    /**
     * Reused on every pass; collectPending clears it before refilling.
     */
    private final ArrayList<Integer> pendingIds = new ArrayList();

    public ImageLoadThread(ThumbnailLoader loader, int priority) {
        super("ScreenEditImageLoader", priority);
        this.owner = loader;
    }

    /**
     * The handler is built lazily because getLooper waits for the thread's looper, so start must
     * have been called before this. The owner always starts the thread before requesting a load.
     */
    public void requestLoad() {
        if (this.workHandler == null) {
            this.workHandler = new Handler(this.getLooper(), this);
        }

        this.workHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean handleMessage(Message message) {
        this.loadPendingImages();
        // Message 2 makes the owner call flushViews on its own thread, where the views are
        // updated.
        this.owner.handler.sendEmptyMessage(2);
        return true;
    }

    private void loadPendingImages() {
        this.owner.collectPending(this.pendingIds);
        if (this.pendingIds.size() != 0) {
            for (int i = 0; i < this.pendingIds.size(); ++i) {
                int index = this.pendingIds.get(i).intValue();
                Bitmap bitmap = null;
                // With no provider, a null bitmap is stored, which the owner treats as loaded and
                // shows the default image for. While paused, storeBitmap ignores the result.
                if (this.owner.provider != null && !this.owner.paused) {
                    bitmap = this.owner.provider.loadThumbnail(index);
                }
                this.owner.storeBitmap(index, bitmap);
            }
        }
    }
}
