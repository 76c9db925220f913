/*
 * Binds item thumbnails to GL image views page by page and loads any missing ones on a background
 * ImageLoadThread. bindImage shows a cached bitmap or the default resource, and records views
 * still waiting in viewTargets. scheduleLoad posts message 1 to this thread, which starts the
 * worker if needed and asks it to load. The worker takes the PENDING indexes, marks them LOADING,
 * stores LOADED entries and posts message 2. flushViews then applies the bitmaps, schedules
 * another pass while views still wait, and calls provider.onAllLoaded once the current page has
 * finished.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.go.gl.widget.GLImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailLoader implements Handler.Callback {
    /**
     * Created with the constructing thread's looper, so this class must be built on a looper
     * thread, usually the UI thread. Messages 1 and 2 are handled there.
     */
    final Handler handler = new Handler(this);
    /**
     * Keyed by item index and read or written by both this thread and the worker, hence the
     * concurrent map.
     */
    private final ConcurrentHashMap<Integer, CacheEntry> bitmapCache;
    /**
     * Each view maps to the index it still waits for; a view appears once, so rebinding replaces
     * its index.
     */
    private final ConcurrentHashMap<GLImageView, Integer> viewTargets;
    private int defaultResId;
    private ImageLoadThread loaderThread;
    /**
     * Set while a message 1 is queued, so many bind calls cause only one load request.
     */
    private boolean loadScheduled;
    /**
     * -1 means the worker takes the priority of the thread that handles message 1.
     */
    private int threadPriority = -1;
    /**
     * pageIndex is the page bindImage accepts; currentPage is the page whose completion triggers
     * onAllLoaded.
     */
    private int pageIndex;
    private int currentPage;
    private int pageSize;
    private int totalCount;
    ThumbnailProvider provider;
    boolean paused;

    public ThumbnailLoader(int defaultResId) {
        this.bitmapCache = new ConcurrentHashMap();
        this.viewTargets = new ConcurrentHashMap();
        this.defaultResId = defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void setPageIndex(int page) {
        if (page < 0) {
            page = 0;
        }

        this.pageIndex = page;
    }

    /**
     * Moves both the completion page and the bind page, clamping a negative page to 0.
     */
    public void setCurrentPage(int page) {
        if (page < 0) {
            page = 0;
        }

        this.currentPage = page;
        this.pageIndex = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void bindImage(GLImageView imageView, int index) {
        // Example: pageIndex 2, pageSize 8, totalCount 20 gives start 16 and end 20. Indexes
        // outside that range leave the view's image unchanged and drop its earlier index.
        int start = this.pageIndex * this.pageSize;
        int end = Math.min(start + this.pageSize, this.totalCount);
        if (index >= start && index < end) {
            if (index < 0) {
                imageView.setImageResource(this.defaultResId);
                this.viewTargets.remove(imageView);
            } else if (this.applyCachedImage(imageView, index)) {
                this.viewTargets.remove(imageView);
            } else {
                // Replaces any earlier index for a reused view, so only its latest binding is
                // loaded and applied.
                this.viewTargets.put(imageView, index);
                if (!this.paused) {
                    this.scheduleLoad();
                }
            }

        } else {
            this.viewTargets.remove(imageView);
        }
    }


    /**
     * Only PENDING or LOADING entries block readiness; indexes with no entry count as ready.
     * Example: pageSize 4, totalCount 6, page 1 checks indexes 4 and 5, and returns true if
     * neither is pending or loading.
     */
    public boolean isPageReady(int pageIndex) {
        int start = pageIndex * pageSize;
        int end = Math.min(start + pageSize, totalCount);
        for (int i = start; i < end; i++) {
            CacheEntry entry = bitmapCache.get(i);
            if (entry != null && (entry.state == ImageLoadThread.STATE_PENDING
                    || entry.state == ImageLoadThread.STATE_LOADING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the view now shows its final image: the cached bitmap, or the default for
     * a loaded entry without a bitmap. Otherwise it shows the default, creates the entry if
     * needed, marks it PENDING and returns false.
     */
    private boolean applyCachedImage(GLImageView imageView, int index) {
        CacheEntry entry = this.bitmapCache.get(index);
        if (entry == null) {
            entry = new CacheEntry();
            this.bitmapCache.put(index, entry);
        } else if (entry.state == ImageLoadThread.STATE_LOADED) {
            if (entry.bitmapRef == null) {
                imageView.setImageResource(this.defaultResId);
                return true;
            } else {
                Bitmap bitmap = entry.bitmapRef.get();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return true;
                } else {
                    // The soft reference was cleared under memory pressure, so the entry falls
                    // through and is loaded again.
                    entry.bitmapRef = null;
                }
            }
        }
        imageView.setImageResource(this.defaultResId);
        // This also turns a LOADING entry back into PENDING, so collectPending may hand it to the
        // worker again.
        entry.state = ImageLoadThread.STATE_PENDING;
        return false;
    }

    /**
     * Pausing first makes storeBitmap drop any result the worker is still producing. The worker is
     * then quit, and a new one is started by the next message 1.
     */
    public void release() {
        this.pause();
        this.provider = null;
        if (loaderThread != null) {

            loaderThread.quit();
            loaderThread = null;
        }
        this.clearCache();
    }

    public void clearCache() {
        // Resets paging to zero and forgets every waiting view and cached entry. With totalCount
        // 0, bindImage then rejects every index.
        this.pageIndex = this.currentPage = pageSize = totalCount = 0;
        this.viewTargets.clear();
        this.bitmapCache.clear();
    }

    public void pause() {
        this.paused = true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * A load is scheduled again only if some view is still waiting.
     */
    public void resume() {
        this.paused = false;
        if (!this.viewTargets.isEmpty()) {
            this.scheduleLoad();
        }

    }

    private void scheduleLoad() {
        if (!this.loadScheduled) {
            this.loadScheduled = true;
            this.handler.sendEmptyMessage(1);
        }

    }

    public void setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    // 1: start a load pass on the worker thread, 2: apply the bitmaps it produced
    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        switch (message.what) {
            case 1:
                // Cleared before anything else so that later bind calls can queue the next pass.
                this.loadScheduled = false;
                if (!this.paused) {
                    if (this.loaderThread == null) {
                        // Example: with threadPriority left at -1 and a caller of priority 5, the
                        // worker runs at 5.
                        int priority = this.threadPriority == -1 ? Thread.currentThread().getPriority() : this.threadPriority;
                        this.loaderThread = new ImageLoadThread(this, priority);
                        this.loaderThread.start();
                    }
                    this.loaderThread.requestLoad();
                }
                break;
            case 2:
                // While paused, loaded bitmaps stay in the cache, and the views are updated on a
                // later flush after resume.
                if (!this.paused) {
                    this.flushViews();
                }
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * Each view whose image is now final is removed. Any view left over starts another load pass,
     * which picks up entries that are PENDING again. When none are left, onAllLoaded is called
     * only if the bind page is the current page and no entry on it is still pending or loading.
     */
    private void flushViews() {
        Iterator iterator = this.viewTargets.keySet().iterator();
        while (iterator.hasNext()) {
            GLImageView imageView = (GLImageView) iterator.next();
            int index = this.viewTargets.get(imageView);
            if (this.applyCachedImage(imageView, index)) {
                iterator.remove();
            }
        }
        if (!this.viewTargets.isEmpty()) {
            this.scheduleLoad();
        } else if (this.currentPage == this.pageIndex && this.isPageReady(this.currentPage)
                && this.provider != null) {
            this.provider.onAllLoaded();
        }
    }

    /**
     * Called on the worker thread. A fresh LOADED entry replaces the old one, and a null bitmap
     * leaves bitmapRef null, which applyCachedImage shows as the default image.
     */
    void storeBitmap(int index, Bitmap bitmap) {
        if (!this.paused) {
            CacheEntry entry = new CacheEntry();
            entry.state = ImageLoadThread.STATE_LOADED;
            if (bitmap != null) {
                entry.bitmapRef = new SoftReference(bitmap);
            }
            this.bitmapCache.put(index, entry);
        }
    }

    /**
     * Runs on the worker thread. Waiting views whose index has no cache entry are skipped. Because
     * each PENDING entry is switched to LOADING as it is added, an index bound to two views is
     * loaded only once per pass.
     */
    void collectPending(ArrayList<Integer> pendingList) {
        pendingList.clear();
        Iterator iterator = this.viewTargets.values().iterator();
        while (true) {
            CacheEntry entry;
            int index;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                index = ((Integer) iterator.next()).intValue();
                entry = this.bitmapCache.get(index);
            } while (entry == null);

            if (entry.state == ImageLoadThread.STATE_PENDING) {
                entry.state = ImageLoadThread.STATE_LOADING;
                pendingList.add(index);
            }
        }
    }

    public void setProvider(ThumbnailProvider provider) {
        this.provider = provider;
    }

}
