/*
 * Base for screen-edit picker pages. It holds the item list, the load state and the shared editor
 * services, and it runs a load pipeline that subclasses feed through getItems and observe through
 * onDataLoaded. postLoad posts a ShowTask to the main thread, which calls startLoad. Cached
 * non-empty items are reused unless a reload is asked for; otherwise a LoadTask fetches items on
 * the executor under lock, and an ApplyTask brings them back to onLoaded on the main thread. The
 * visibility, suspension and loading flags feed isBusy, and a LoadCallback hears when a load
 * starts and ends.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.view.Gravity;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ScreenEditManager;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.IconProvider;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.ThumbnailProvider;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.List;

public abstract class BaseEditPage implements IndicatorListener, ThumbnailProvider {
    /**
     * Raw list that LoadTask replaces under lock on a worker thread; subclasses read it for
     * paging.
     */
    protected List items;
    protected Context context;
    protected LoadCallback callback;
    protected int maxPerPage;
    protected int pageIndex;
    protected int pageId;

    protected GLLayoutInflater inflater;
    protected SettingManager settings;

    protected IconProvider screenManager;
    protected ScreenEditManager screenEditor;

    protected GLView contentView;
    protected boolean hasItems = false;
    protected int requestCode = -1;
    protected int currentPage;
    public int screenIndex;
    protected boolean interactive = true;
    protected ThumbnailLoader loadingView;
    protected boolean scrollable = true;
    protected boolean dragging = false;

    private boolean doubleTapArmed = false;
    private long lastClickTime;

    private boolean suspended = false;
    private boolean visible = false;
    private boolean blocked;

    /**
     * Monitor that LoadTask holds while it replaces items.
     */
    Object lock = new Object();
    private boolean loaded = false;
    private boolean loadRequested = false;
    /**
     * Set by markLoading in startLoad and cleared in onLoaded or destroy; resetState and
     * loadIfIdle do nothing while it is set.
     */
    private boolean loading;
    /**
     * Set by loadIfIdle; onLoaded then clears it instead of calling onLoadEnd, so such a reload
     * reports only its start.
     */
    private boolean reloadPending;

    // Let the load tasks reach the private load steps.
    static void deliverItems(BaseEditPage page, List list) {
        page.onLoaded(list);
    }

    static void runLoad(BaseEditPage page, boolean reload) {
        page.startLoad(reload);
    }

    public BaseEditPage(int pagetId, int screenIndex) {
        context = AppGlobals.getContext();
        pageId = pagetId;
        this.screenIndex = screenIndex;
        inflater = GLLayoutInflater.from(context);
        settings = SettingManager.getInstance();
        screenManager = ScreenEditServices.getIconProvider();
        screenEditor = ScreenEditServices.getPreferences();
        maxPerPage = screenManager.getIconPadding(screenIndex);
        loadingView = new ThumbnailLoader(R.drawable.ic_page_loading);
        loadingView.setProvider(this);
        lastClickTime = System.currentTimeMillis();
    }

    public abstract GLView createView();

    public abstract List<? extends BaseItem> getItems();

    public abstract void onAction(int type, int time, Object[] params);

    public abstract void onCommand(Object[] params);

    /**
     * ShowTask passes withEffect on to startLoad as its reload argument, so true forces a fresh
     * fetch even when items are cached.
     */
    public void postLoad(boolean withEffect) {
        loadRequested = true;
        GoLauncherThreadExecutorProxy.runOnMainThread(new ShowTask(this, withEffect));
    }

    /**
     * Ignored while a load is running.
     */
    public void loadIfIdle(boolean fade) {
        if (!loading) {
            reloadPending = true;
            postLoad(fade);
        }
    }

    /**
     * Disarms double-tap, so the first click after showing never counts as a second tap.
     */
    public void onShow() {
        if (loadingView != null) {
            loadingView.resume();
        }
        suspended = false;
        visible = true;
        doubleTapArmed = false;
    }

    public void onHide() {
        if (loadingView != null) {
            loadingView.pause();
        }
        visible = false;
        suspended = true;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isBusy() {
        return loading || isSuspended();
    }

    /**
     * Main-thread start of a load. With 5 cached items and reload false, onLoaded runs at once;
     * with reload true or no cached items, a LoadTask goes to the executor and onLoaded runs later
     * from ApplyTask.
     */
    private void startLoad(boolean reload) {
        markLoading();
        if (callback != null) {
            callback.onLoadStart();
        }
        if (items != null && items.size() > 0 && !reload) {
            onLoaded(items);
        } else {
            GoLauncherThreadExecutorProxy.execute(new LoadTask(this), 10);
        }
    }

    protected void markLoading() {
        loading = true;
    }

    /**
     * The subclass hook runs before the callback and before the flags are reset, so the hook still
     * sees loading set. A null or empty result clears hasItems; a non-empty result leaves it as it
     * was.
     */
    private void onLoaded(List<? extends BaseItem> result) {
        onDataLoaded(result);
        if (callback != null) {
            if (reloadPending) {
                clearReloadPending();
            } else {
                callback.onLoadEnd();
            }
        }
        if (result == null || result.size() <= 0) {
            hasItems = false;
        }
        loadRequested = false;
        loading = false;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * By default, only hides the editor's progress when the result is empty.
     */
    protected void onDataLoaded(List<? extends BaseItem> result) {
        if (result == null || result.size() == 0) {
            hideProgress();
        }
    }

    protected void clearReloadPending() {
        reloadPending = false;
    }

    public void onDataChanged(int whatChange, String packageName, boolean force) {
    }

    /**
     * Skipped while loading, so a running load's list is not cleared. Otherwise it empties items
     * and the thumbnail cache, pausing the loader around the clear.
     */
    public void resetState() {
        if (!loading) {
            if (items != null) {
                items.clear();
            }
            if (loadingView != null) {
                loadingView.pause();
                loadingView.clearCache();
                loadingView.resume();
            }
        }
    }

    /**
     * True only when armed and within 450 ms of the previous call: calls at 1000 ms and 1300 ms
     * differ by 300 < 450, so the second returns true if the first armed it. Every call arms the
     * check and restamps the time.
     */
    public boolean checkDoubleTap() {
        long now = System.currentTimeMillis();
        boolean result = (now - lastClickTime < 450) && doubleTapArmed;
        doubleTapArmed = true;
        lastClickTime = now;
        return result;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int current) {
        currentPage = current;
    }

    public int getPageId() {
        return pageId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getMaxPerPage() {
        return maxPerPage;
    }

    /**
     * Ceiling division with at least one page: 13 items at 4 per page give (13 + 3) / 4 = 4. Null
     * items or a non-positive page size give 1.
     */
    public int getPageCount() {
        int perPage = getItemsPerPage();
        return items == null || perPage <= 0 ? 1 : Math.max(1, (items.size() + perPage - 1) / perPage);
    }

    public int getLayoutColumnCount() {
        return 0;
    }

    /**
     * Returns 0 here, which makes getPageCount report a single page unless a subclass overrides
     * it.
     */
    public int getItemsPerPage() {
        return 0;
    }

    public void onViewAttached(GLView view) {

    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public ThumbnailLoader getLoadingView() {
        return loadingView;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean hasItems() {
        return hasItems;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isPreviewInDrag() {
        return ScreenEditServices.getPreferences().isPreviewInDrag();
    }

    protected void block() {
        blocked = true;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Releases the thumbnail loader and content view, resets loading and drops the inflater and
     * callback.
     */
    public void destroy() {
        if (loadingView != null) {
            loadingView.release();
        }
        if (items != null) {
            items.clear();
        }
        if (contentView != null) {
            contentView.cleanup();
        }
        inflater = null;
        loading = false;
        callback = null;
    }

    public void hideProgress() {
        screenEditor.hideProgress();
    }

    /**
     * The text size converts the icon text dimension from pixels to sp; the text comes from
     * getEmptyText, which subclasses may override.
     */
    protected GLView createEmptyView() {
        float textSize = ScreenMetrics.px2sp(context.getResources().getDimensionPixelSize(
                R.dimen.icon_txt_size));
        int textColor = context.getResources().getColor(R.color.text_white_color);
        ShadowTextView emptyView = new ShadowTextView(context);
        emptyView.setTextSize(textSize);
        emptyView.setTextColor(textColor);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(getEmptyText());
        return emptyView;
    }

    protected CharSequence getEmptyText() {
        return context.getText(R.string.edit_empty_content_text);
    }
}
