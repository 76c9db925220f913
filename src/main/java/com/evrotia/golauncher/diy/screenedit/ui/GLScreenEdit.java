/*
 * Hosts the screen edit mode: a frame holding the preview, the tab strip, the page container, the
 * delete target and an animation layer, all found by id once inflation finishes. Edit pages come
 * from the PageCacheManager by id. selectPage, switchScreen, setScreen and back handling change
 * the current page, and applyTabHeight and refreshLayout fit the container and tab to it. The
 * shell host must be attached through attachTo before setShown runs, because showing and leaving
 * call back into it. Sequence callbacks arrive as tags through onStart and onEnd, and app install,
 * remove and change events fan out to every cached page.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.go.gl.animation.Animation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.listener.AppInfoListener;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screenedit.DrawableCache;
import com.evrotia.golauncher.diy.screenedit.ScreenEditConstants;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.anim.BaseAnimation;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditPage;
import com.evrotia.golauncher.diy.screenedit.picker.PageCacheManager;
import com.evrotia.golauncher.prefs.PreferenceHelper;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.socialscreen.R;

import java.util.ArrayList;
import java.util.Map;

public class GLScreenEdit extends GLFrameLayout
        implements Animation.AnimationListener, AppInfoListener, ShellPage, SequenceCallback {
    private GLEditPreview preview;
    GLEditTab tab;
    GLEditContainer container;
    private GLEditAnimLayer animLayer;
    private GLEditDeleView deleteView;

    /**
     * Background alpha, set from animation progress and read in dispatchDraw. It starts at 0, so
     * the background stays invisible until an animation reports progress.
     */
    private int animAlpha;
    /**
     * Once setShown(false) sets this, animation progress fades the background out instead of in.
     */
    boolean hiding;
    private DragController dragController;

    private ShellHost diyCallback;
    private boolean detached = false;
    private int currentTabId;
    private int currentTabHeight;
    BaseEditPage currentTab;
    /**
     * Holds the arguments of a show request made before DeviceUtils was initialized;
     * applyPendingTab replays them.
     */
    private Object[] pendingArgs;
    /**
     * True while such a request waits; while it is set, back handling does not act on the page.
     */
    private boolean pendingTabSwitch = false;

    private PageCacheManager tabManager;

    private GLDrawable background;

    public GLScreenEdit(Context context) {
        this(context, null);
    }

    public GLScreenEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers with the shared preferences at construction; release resets
        // ScreenEditServices.
        ScreenEditServices.getPreferences().setScreenEdit(this);
        tabManager = PageCacheManager.getInstance();
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.gl_screen_edit_bg);
        background = GLDrawable.getDrawable(backgroundDrawable);
    }

    private void bindViews() {
        preview = (GLEditPreview) findViewById(R.id.gl_preview);
        tab = (GLEditTab) findViewById(R.id.gl_edit_tab);

        deleteView = (GLEditDeleView) findViewById(R.id.edit_delete);
        container = (GLEditContainer) findViewById(R.id.gl_screen_container);
        animLayer = (GLEditAnimLayer) findViewById(R.id.gl_anim_layer);

        ViewGroup.LayoutParams bottomLayoutParams = tab.getLayoutParams();
        // The tab takes 20% of the screen height and the preview 80% minus 110 dp. On a 2000 pixel
        // screen that is 400 for the tab and 1600 minus the pixel value of 110 dp for the preview.
        bottomLayoutParams.height = (int) (ScreenMetrics.screenHeight * 0.2);

        ViewGroup.LayoutParams topLayoutParams = preview.getLayoutParams();

        topLayoutParams.height = (int) (ScreenMetrics.screenHeight * 0.8 - ScreenMetrics.dip2px(110));

        preview.setCallback(this);
        preview.setAnimationListener(this);

        deleteView.setCallback(this);

        container.setCallback(this);

        tab.setCallback(this);

        // Added here and removed in release; app changes reach dispatchAppChange through this
        // listener.
        AppGlobals.getAppManager().addListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void setShown(boolean shown, boolean animated, Object... params) {
        // The animated flag is read only when hiding.
        if (shown) {
            preview.lockWorkspace();
            tab.lock();
            if (DeviceUtils.isInitialized()) {
                // params[0] must be an Integer tab id. When no page is found, the host refreshes
                // and the method returns before the delete view is registered with the drag
                // controller.
                selectPage(params);
                if (currentTab == null) {
                    diyCallback.refreshCurrentPage(false, new Object[0]);
                    return;
                }
                setVisibility(INVISIBLE);
                applyTabHeight();
                preview.loadCellLayouts();

                tab.onEditModeChanged(currentTab);
                deleteView.show();
                pendingTabSwitch = false;
            } else {
                // Before DeviceUtils is ready, the request is stored as it is, but the workspace
                // and tab are already locked and the drag registration below still runs.
                pendingArgs = params;
                pendingTabSwitch = true;
            }

            // The delete view joins the drag controller as both end listener and drop target;
            // release removes both.
            dragController = getDiyHost().getDragController();
            dragController.addDragListener((DragEndListener) deleteView);
            dragController.addDropTarget(deleteView, deleteView.getDragType());
        } else {
            hiding = true;
            if (animated) {
                Object listenerObj = null;
                // Hide animations run only when params is a single AnimationListener, which is
                // passed to the preview, tab and container. Any other params leave everything
                // except the hiding flag unchanged.
                if (params != null && params.length == 1) {
                    listenerObj = params[0];
                }

                if (listenerObj instanceof Animation.AnimationListener) {
                    Animation.AnimationListener listener = (Animation.AnimationListener) listenerObj;
                    preview.show(listener);
                    tab.hideAnimated(listener);
                    container.hideAnimated(listener);
                    deleteView.hide();
                }
            }
        }
    }

    private void selectPage(Object... params) {
        // The remaining params become the page's command arguments: (5, a, 7) selects page 5 and
        // sends [a, 7], and a lone id sends null. An unknown id keeps the current page and returns
        // normally.
        int tabId = (Integer) params[0];

        Object[] commandParams = null;
        int remainSize = params.length - 1;
        if (remainSize > 0) {
            commandParams = new Object[remainSize];
            System.arraycopy(params, 1, commandParams, 0, remainSize);
        }
        BaseEditPage tab = tabManager.getPage(tabId);
        if (tab != null) {
            currentTabId = tabId;
            currentTab = tab;
            currentTab.onCommand(commandParams);
        }

    }

    final void applyTabHeight() {
        if (currentTab == null) {
            return;
        }
        // The page's per-page maximum is used as the container height. The resize runs only when
        // this value differs from the last one applied, so a change of drag state alone does not
        // resize, and a first height of 0 is never applied.
        final int currentHeight = currentTab.getMaxPerPage();
        if (currentTabHeight != currentHeight) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params != null) {
                if (currentTab.isDragging()) {
                    // While the page drags, the bottom padding dimension is added on top of the
                    // content height.
                    params.height = (int) mContext.getResources()
                            .getDimension(R.dimen.app_edit_container_padding_bottom) + currentHeight;
                } else {
                    params.height = currentHeight;
                }
                container.setContentHeight(currentHeight);
                currentTabHeight = currentHeight;
                requestLayout();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return handleBack(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true, so back is consumed even when no branch acts. Passing home skips the
     * step back to a previous page.
     */
    public boolean handleBack(final boolean home) {
        if (currentTab == null && !pendingTabSwitch) {
            if (diyCallback != null) {
                diyCallback.refreshCurrentPage(true, new Object[0]);
            }
        } else if (currentTab != null && currentTab.getPageIndex() == -1
                && container.getVisibility() == VISIBLE && tab.getVisibility() == GONE) {
            container.setVisibility(GONE);
            tab.setVisibility(VISIBLE);
        } else if (!pendingTabSwitch && !currentTab.isBusy() && isWorkspaceUnlocked() &&
                !preview.isDragActive() && !tab.isLocked()) {
            // The current page's getPageIndex serves as the id of the page to return to; if no
            // page has that id, everything stays unchanged.
            if (!home && currentTab.getPageIndex() > 0) {
                final int previousId = currentTab.getPageIndex();
                final BaseEditPage page = tabManager.getPage(previousId);
                if (page != null) {
                    currentTab.onHide();
                    currentTabId = previousId;
                    currentTab = page;
                    tab.bindMode(currentTab);
                    container.fadeOut();
                }
            } else {
                if (diyCallback != null) {
                    // Leaving edit mode saves the page's request code and clears the container;
                    // without a host, nothing is done.
                    saveLastTab(currentTab);
                    currentTab.onHide();
                    container.removeAllViews();
                    diyCallback.refreshCurrentPage(true, new Object[0]);
                }
            }
        }
        return true;
    }

    private void saveLastTab(BaseEditPage edit) {
        // The code is kept both in the static field and under last_tab_key, and is committed at
        // once.
        ScreenEditConstants.selectedIndex = edit.getRequestCode();
        PreferenceHelper helper = PreferenceHelper.getInstance(AppGlobals.getContext());
        helper.putInt("last_tab_key", ScreenEditConstants.selectedIndex);
        helper.commit();
    }

    @Override
    public void attachTo(ShellHost host) {
        this.diyCallback = host;
    }

    public ShellHost getDiyHost() {
        return diyCallback;
    }

    @Override
    public int getViewId() {
        return R.id.screen_edit_main;
    }

    @Override
    public void release() {
        // Must run before diyCallback is set to null at the end, because unbinding uses it.
        ScreenEditServices.getPreferences().unbindHost(diyCallback);
        AppGlobals.getAppManager().removeListener(this);
        if (dragController != null) {
            dragController.removeDragListener((DragEndListener) deleteView);
            dragController.removeDropTarget(deleteView);
        }
        if (background != null) {
            background.clear();
            background = null;
        }
        tabManager.recycleAll();
        if (tabManager != null) {
            tabManager.resumeAll();
        }
        if (container != null) {
            container.clearIndicator();
        }

        DrawableCache.getInstance(mContext).release();

        ScreenEditServices.reset();
        diyCallback = null;
    }

    @Override
    public void prepare() {
        ScreenEditServices.getPreferences().bindHost(diyCallback);
    }

    /**
     * Does nothing until the container has been bound.
     */
    public void refreshLayout() {
        if (container != null) {
            applyTabHeight();
            tab.bindMode(currentTab);
            container.setEditMode(currentTab);
        }
    }

    public void switchScreen(int tabId, Object[] data) {
        // The same id is ignored, so its data is not sent again. setScreen below makes the same
        // change without calling refreshLayout.
        if (currentTabId != tabId) {
            BaseEditPage tab = tabManager.getPage(tabId);
            if (tab != null) {
                currentTabId = tabId;
                currentTab = tab;
                currentTab.onCommand(data);
                refreshLayout();
            }
        }
    }

    public void setScreen(int tabId, Object[] data) {
        if (currentTabId != tabId) {
            BaseEditPage tab = tabManager.getPage(tabId);
            if (tab != null) {
                currentTabId = tabId;
                currentTab = tab;
                currentTab.onCommand(data);
            }
        }
    }

    public void hideProgress() {
        if (container != null) {
            container.hideProgress();
        }
    }

    public void startPressAnimation() {
        preview.startPressAnimation();
    }

    public void startReleaseAnimation() {
        preview.startReleaseAnimation();
    }

    public void startEnterAnimation() {
        tab.startAnimation(16, 280L);
    }

    public void startExitAnimation() {
        tab.startAnimation(17, 280L);
    }

    public int getCurrentPageIndex() {
        return preview.getCurrentPageIndex();
    }

    public void insertScreen(int index) {
        preview.insertScreen(index);
    }

    public void resetPreview() {
        preview.reset();
    }

    public void addAnimation(BaseAnimation animation) {
        animLayer.addAnimation(animation);
    }

    public void removeAnimation(BaseAnimation animation) {
        animLayer.removeAnimation(animation);
    }

    public void queueAnimation(BaseAnimation animation) {
        animLayer.queueAnimation(animation);
    }

    public void setDragData(PositionItem item) {
        preview.setDragData(item);
    }

    public boolean isPreviewing() {
        return preview.isPreviewing();
    }

    public boolean isWorkspaceUnlocked() {
        return preview.isWorkspaceUnlocked();
    }

    public boolean isPreviewInDrag() {
        return preview.isInDrag();
    }

    public void applyPendingTab() {
        // Replays the stored request with animated set to true, then clears it.
        if (pendingArgs != null) {
            setShown(true, true, pendingArgs);
            pendingArgs = null;
        }
    }

    @Override
    public void onStart(int tag, Object[] params) {
        // Tags 1 and 2 both make every normal card draw opaque and show the host's protect layer,
        // and tag 1 also hides the screens. Other tags do nothing here.
        switch (tag) {
            case 1: {
                ScreenProvider.getScreenManager().setScreenVisible(false);
                GLNormalCardLayout.setForceOpaque(true);
                AppGlobals.getDiyHost().showProtectLayer(true, true);
                break;
            }
            case 2: {
                GLNormalCardLayout.setForceOpaque(true);
                AppGlobals.getDiyHost().showProtectLayer(true, true);
                break;
            }
        }
    }

    @Override
    public void onEnd(int tag, Object[] params) {
        // Tags 1 to 6 are handled and others are ignored. Tag 1 turns the static card opacity back
        // off, pairing with onStart's tag 1.
        switch (tag) {
            case 1: {
                preview.unlockWorkspace();
                preview.setIndicatorVisible(true);
                GLNormalCardLayout.setForceOpaque(false);
                break;
            }
            case 2: {
                preview.reset();
                ScreenProvider.getScreenManager().setScreenVisible(true);
                ScreenProvider.getScreenManager().setTouchEnabled(false);
                // The listener passed with tag 2 gets onAnimationEnd with a null animation.
                if (params != null && params[0] instanceof Animation.AnimationListener) {
                    ((Animation.AnimationListener) params[0]).onAnimationEnd(null);
                }
                break;
            }
            case 3: {
                tab.unlock();
                tab.setHasPixelOverlayed(true);
                preview.setHasPixelOverlayed(true);
                if (container != null) {
                    applyTabHeight();
                    tab.bindMode(currentTab);
                    container.setEditMode(currentTab);
                    container.setVisibility(GONE);
                }
                AppGlobals.getDiyHost().hideProtectLayer();
                // A page that hides the tab's panel (103, 104, 108) has no tab to tap: it is shown
                // as a tab's switch shows one.
                if (tab.findViewById(R.id.tab_holder).getVisibility() != VISIBLE) {
                    onEnd(6, null);
                }
                break;
            }
            case 4: {
                tab.setVisibility(INVISIBLE);
                AppGlobals.getDiyHost().hideProtectLayer();
                break;
            }
            case 5: {
                container.setVisibility(INVISIBLE);
                break;
            }
            case 6: {
                // Posts the show runnable to the main thread instead of running it inline.
                GoLauncherThreadExecutorProxy.runOnMainThread(new ScreenEditShowRunnable(this));
                break;
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so none passes to views beneath it.
        return true;
    }

    protected void dispatchAppChange(int notifyType, ArrayList<AppInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Only the first app's package is sent. With no package name or no current page, no page
        // is told.
        AppInfo item = list.get(0);
        String packageName;
        if (item.getResolveInfo() != null && item.getResolveInfo().activityInfo != null) {
            packageName = item.getResolveInfo().activityInfo.packageName;
        } else {
            packageName = null;
        }
        if (packageName != null && currentTab != null) {
            final int index = currentTab.getPageId();
            Iterable<Map.Entry<Integer, BaseEditPage>> all = tabManager.getCachedEntries();
            for (Map.Entry<Integer, BaseEditPage> entry : all) {
                BaseEditPage editPage = entry.getValue();
                // Each cached page is told, the current one with true: with current id 3 and
                // cached pages 1 and 3, page 1 gets false and page 3 gets true.
                if (entry.getKey() == index) {
                    editPage.onDataChanged(notifyType, packageName, true);
                } else {
                    editPage.onDataChanged(notifyType, packageName, false);
                }
            }
        }
    }

    public void dispatchAction(int tabId, int command, Object[] parm) {
        if (currentTab != null) {
            currentTab.onAction(tabId, command, parm);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationProcessing(Animation animation, float interpolatedTime) {
        if (hiding) {
            // At interpolatedTime 0.25, hiding gives (1 - 0.25) * 255 = 191 and showing gives 63.
            animAlpha = (int) ((1 - interpolatedTime) * 255);
        } else {
            animAlpha = (int) (255 * interpolatedTime);
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // After detaching, nothing draws, children included.
        if (detached) {
            return;
        }

        if (background != null) {
            int alpha = canvas.getAlpha();
            canvas.setAlpha(animAlpha);
            // With the heart bar shown, the background is shifted up by the status bar height and
            // spans the real screen height, so it starts above the view's top. Otherwise it fills
            // the device screen size.
            if (AppGlobals.getStatusBarHelper().isHeartBarShown()) {
                int offset = AppGlobals.getStatusBarHelper().getStatusBarHeight();
                background.setBounds(0, -offset, getWidth(), ScreenMetrics.realScreenHeight - offset);
            } else {
                background.setBounds(0, 0, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
            }
            canvas.drawDrawable(background);
            canvas.setAlpha(alpha);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void onAppsRemoved(ArrayList<AppInfo> removed) {
        dispatchAppChange(1, removed);
    }

    @Override
    public void onAppsInstalled(ArrayList<AppInfo> added) {
        dispatchAppChange(2, added);
    }

    @Override
    public void onAppsChanged(ArrayList<AppInfo> addApps, ArrayList<AppInfo> removeApps,
                              ArrayList<AppInfo> updateApps) {
        // Only the added list is forwarded, as notify type 4.
        dispatchAppChange(4, addApps);
    }

    @Override
    public void onPackageAdded(String name) {

    }

    @Override
    public void onPackageUpdated(String name) {

    }

    @Override
    public void onPackageRemoved(String name) {

    }

    @Override
    public void onAppStateChanged(boolean state, String pkg, AppInfo app) {

    }

    public boolean isPreviewDragging() {
        return preview != null && preview.isDragging();
    }

    public void addCard(GLBasicCardLayout card) {
        if (preview != null) {
            preview.addCard(card);
        }
    }
}
