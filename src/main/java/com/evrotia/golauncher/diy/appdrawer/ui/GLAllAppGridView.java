/*
 * Drives the app drawer's main icon grid: items are reordered by drag, one app dropped onto
 * another becomes a new folder, and apps dragged out of a folder come back into the grid. Drag
 * callbacks edit the adapter and the drawer manager's item list, and rebinding happens in
 * onBindComplete. These callbacks share state: pendingIcon is the hovered merge target,
 * newFolderView is the slot appended for an item coming from a folder grid, dropIndex is recorded
 * at drag start, and draggingFolderIcon is the folder that received a drop. Drawer modes 16 and 32
 * select between label highlighting and per-icon badges. Many callbacks do nothing while the
 * folder view reference reports an attached view.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.go.gl.animation.Animation;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.common.ui.gl.ViewStateListener;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.menu.AppMenuItem;
import com.evrotia.golauncher.diy.appdrawer.menu.FolderMenuItem;
import com.evrotia.golauncher.diy.appdrawer.helper.AppSorter;
import com.evrotia.golauncher.diy.appdrawer.ui.actionbar.GLPreviewBar;
import com.evrotia.golauncher.diy.appdrawer.ui.adapter.AppDrawerGridAdapter;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.FolderViewRef;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import java.util.ArrayList;
import java.util.List;

public class GLAllAppGridView extends GLAppDrawerBaseGrid implements ViewStateListener, FolderEventListener {
    /**
     * Set by onFolderOpened and cleared by onFolderClosed. While it is non-null, onItemLocated
     * keeps its label highlighted and runPendingAction sends message 4.
     */
    GLBaseFolderIcon<?> openedFolderIcon;
    /**
     * Read only by onShow, where true picks a 500 ms refresh delay.
     */
    boolean animateFast;
    /**
     * Shared folder view reference taken from FolderManager. Its isViewAttached gates mode
     * changes, item location, drag exit and folder reopening.
     */
    private FolderViewRef folderConfig;
    /**
     * Folder icon that last received a drop in onFolderDrop. onViewStateChanged compares views
     * against it to finish the drag, and onDragFinished(Object, int) clears it.
     */
    private GLBaseFolderIcon<?> draggingFolderIcon;
    /**
     * Icon picked by onItemHovered as the merge target for the dragged app. onFolderDrop branches
     * on its type. It is cleared by onHoverCancelled, by onShow, and by hovering with a folder
     * item.
     */
    GLIconView<?> pendingIcon;
    /**
     * Bound view of the app last moved out of a folder or into one; onBindComplete makes it
     * visible again after rebinding.
     */
    private GLView draggedView;
    /**
     * When true, the next onDragFinished(Object, int) refreshes the scroll controller once and
     * resets the flag.
     */
    private boolean pendingRefresh;
    /**
     * Set when a rebind happens while a folder view is attached; onLayout consumes it.
     */
    private boolean needsFolderReopen;
    /**
     * Item view appended at the end of the grid when a drag from a folder grid enters. Non-null
     * means that slot already exists, so onDragEnter does not add another; acceptDrop,
     * onDropRequested and handleDropTarget clear it.
     */
    GLView newFolderView;
    /**
     * True only while onBindComplete forces the drag controller to drop, so onDropRequested skips
     * its own grid edits for that drop.
     */
    private boolean suppressDrop;
    /**
     * Set by onDragExit(Object, int, int) and cleared when a drop lands on this grid.
     */
    boolean dragging;
    int dragIndex;
    /**
     * Adapter position of the dragged item, recorded in onDragStart; applyDrop reinserts moved
     * items there.
     */
    int dropIndex;

    public GLAllAppGridView(Context context) {
        this(context, null);
        initFields();
    }

    public GLAllAppGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }
    /**
     * dragHandler is a GridMessageHandler bound to this grid; runPendingAction sends it message 4.
     */
    private void initFields() {
        dragHandler = new GridMessageHandler(this);
        folderConfig = FolderManager.getViewRef();
    }


    /**
     * When no folder view is attached, the icons are restyled for the new mode type, enabled only
     * when flag is false. Since && binds tighter than ||, longPressHandled is set for (flag false,
     * event 32, type 16) or for (event 16, type 32) with any flag. When a folder view is attached,
     * only a switch to type 16 clears label highlights.
     */
    @Override
    protected void onModeChanged(int event,
                     int type, boolean flag) {
        if (!folderConfig.isViewAttached()) {
            updateIconStates(type, !flag);
            if (!flag && event == 32 && type == 16 || event == 16 && type == 32) {
                longPressHandled = true;
            }
        } else {
            if (type == 16) {
                clearIconHighlight();
            }
        }
    }

    /**
     * Mode 16 sets the label highlight of every app and folder icon. Mode 32 gives non-system,
     * non-special apps state 0 with an AppMenuItem badge, and gives system or special apps state
     * -1 with no badge. Folder icons get state 0 with a FolderMenuItem badge. Other values change
     * nothing. Only current children are touched; views laid out later get their state in
     * onItemLocated.
     */
    private void updateIconStates(final int eventType, final boolean enabled) {
        int count;
        int i;
        switch (eventType) {
            case 16:
                count = getChildCount();
                for (i = 0; i < count; i++) {
                    final GLView iconView = getChildAt(i);
                    if (iconView instanceof GLAppDrawerAppIcon) {
                        final GLAppDrawerAppIcon appIcon = (GLAppDrawerAppIcon) iconView;
                        appIcon.setLabelHighlight(enabled);
                        appIcon.invalidate();
                    } else if (iconView instanceof GLAppDrawerFolderIcon) {
                        final GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) iconView;
                        folderIcon.setLabelHighlight(enabled);
                        folderIcon.invalidate();
                    }
                }
                break;
            case 32:
                count = getChildCount();
                for (i = 0; i < count; i++) {
                    final GLView iconView = getChildAt(i);
                    if (iconView instanceof GLAppDrawerAppIcon) {
                        final GLAppDrawerAppIcon appIcon = (GLAppDrawerAppIcon) iconView;
                        final FunAppIconInfo funInfo = appIcon.getModel();
                        // App icons without a model are skipped.
                        if (funInfo == null) {
                            continue;
                        }
                        if (!funInfo.isSysApp() && !funInfo.isSpecialApp()) {
                            appIcon.setIconState(0, enabled);
                            appIcon.setIconBadge(
                                    new AppMenuItem(funInfo.getAppInfo()));
                        } else {
                            appIcon.setIconState(-1, enabled);
                            appIcon.setIconBadge(null);
                        }
                        appIcon.refreshContent();
                    } else if (iconView instanceof GLAppDrawerFolderIcon) {
                        final GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) iconView;
                        folderIcon.setIconState(0, enabled);
                        folderIcon.setIconBadge(
                                new FolderMenuItem((FunFolderIconInfo) folderIcon.getModel()));
                        folderIcon.updateIcon();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Gives each view the same mode-dependent state as updateIconStates as it is positioned, so
     * newly laid-out icons match the ones already shown. The enabled argument here is always
     * false. The system-app branch leaves any badge in place.
     */
    @Override
    public void onItemLocated(GLView view, int pos, int[] xy) {
        if (!folderConfig.isViewAttached()) {
            super.onItemLocated(view, pos, xy);
            if (AppDrawerState.getInstance().getMode() == 32) {
                if (view instanceof GLAppDrawerAppIcon) {
                    final GLAppDrawerAppIcon appIcon = (GLAppDrawerAppIcon) view;
                    final FunAppIconInfo info = appIcon.getModel();
                    if (info == null) {
                        // Returning here also skips the opened-folder highlight below.
                        return;
                    }
                    if (!info.isSysApp() && !info.isSpecialApp()) {
                        appIcon.setIconState(0, false);
                        appIcon.setIconBadge(
                                new AppMenuItem(info.getAppInfo()));
                    } else {
                        appIcon.setIconState(-1, false);
                    }
                } else if (view instanceof GLAppDrawerFolderIcon) {
                    final GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) view;
                    folderIcon.setIconState(0, false);
                    folderIcon.setIconBadge(
                            new FolderMenuItem((FunFolderIconInfo) folderIcon.getModel()));
                }
            } else if (AppDrawerState.getInstance().getMode() == 16 && view instanceof GLIconView) {
                ((GLIconView) view).setLabelHighlight(true);
            }
        }
        // Runs even while a folder view is attached, so the opened folder's label stays
        // highlighted through relayouts.
        if (view == openedFolderIcon && openedFolderIcon != null) {
            openedFolderIcon.setLabelHighlight(true);
        }
    }

    @Override
    public GridAdapter<?> createAdapter(final Context context, final List<?> list) {
        return new AppDrawerGridAdapter(context, list);
    }

    @Override
    public void onDragExit(final DropHandler source,
                           final int x, final int y, final int xoffset, final int yoffset, final DragView dragView,
                           final Object info) {
        // Drag exits are ignored while a folder view is attached.
        if (!folderConfig.isViewAttached()) {
            super.onDragExit(source, x, y, xoffset, yoffset, dragView, info);
        }
    }

    /**
     * For an app dragged out of a folder grid, an AppIconAnimationEndListener is attached to the
     * drag. newFolderView is cleared so a later drag from a folder appends a fresh slot. This path
     * casts info to FunAppIconInfo.
     */
    @Override
    public boolean acceptDrop(final DropHandler source,
                              final int x, final int y, final int xoffset, final int yoffset, final DragView dragView,
                              final Object info, final DragInfo dragInfo) {
        if (source instanceof GLAppDrawerFolderGridView) {
            final FunAppIconInfo iconInfo = (FunAppIconInfo) info;
            final FunFolderIconInfo folderInfo = (FunFolderIconInfo) iconInfo
                    .getInFolderIconInfo();
            if (folderInfo != null) {
                dragInfo.setAnimationListener(new AppIconAnimationEndListener(this, iconInfo, dragInfo, folderInfo));
                newFolderView = null;
            }
        }

        return super.acceptDrop(source, x, y, xoffset, yoffset, dragView, info, dragInfo);
    }


    @Override
    public void onDropRequested(
            final DropTargetView target,
            final Object info,
            final boolean success,
            DragInfo dragInfo) {
        // A drop forced from onBindComplete skips these grid edits, but super still runs and
        // newFolderView is still cleared.
        if (!suppressDrop) {
            // Drops onto the preview bar, workspace, dock or delete zone, and failed drops, update
            // this grid here. Drops inside the grid go through onDragStart and onDragDrop.
            if (target instanceof GLPreviewBar
                    || target instanceof GLWorkspace || target instanceof GLDock
                    || target instanceof GLDeleteZone || !success) {
                handleDropTarget(info, target, this);
                // Restores the heart bar after a drop outside the grid if it is not already shown.
                if (!AppGlobals.getStatusBarHelper().isHeartBarShown()) {
                    AppGlobals.getStatusBarHelper().showHeartBar(true);
                }
            }
            if (target instanceof GLAllAppGridView) {
                // Drops onto this grid end the dragging flag set by onDragExit.
                dragging = false;
            }
        }
        super.onDropRequested(target, info, success, dragInfo);
        newFolderView = null;
    }

    /**
     * Drops onto the preview bar animate the icon back through a posted runnable. Every other
     * target applies the adapter change at once and drops the folder slot.
     */
    private void handleDropTarget(final Object info,
                                  final DropTargetView target, final DropHandler source) {
        if (target instanceof GLPreviewBar) {
            scheduleDropAnimation(info, source);
        } else {
            applyDrop(info, source);
            newFolderView = null;
        }
    }

    /**
     * An app from a folder grid is only removed from the adapter. An app from this grid is removed
     * and reinserted at dropIndex. A folder is always moved to dropIndex, whatever the source. For
     * example, an item at position 5 at drag start gives dropIndex 5, and remove-then-add puts it
     * back at 5. Layout is requested even when no branch matched.
     */
    void applyDrop(final Object info,
                           final DropHandler source) {
        if (info instanceof FunAppIconInfo) {
            if (source instanceof GLAppDrawerFolderGridView) {
                final FunAppIconInfo iconInfo = (FunAppIconInfo) info;
                adapter.removeItem(iconInfo);

            } else if (source instanceof GLAllAppGridView) {
                final FunAppIconInfo appInfo = (FunAppIconInfo) info;
                adapter.removeItem(appInfo);

                // dropIndex is the value recorded by the latest onDragStart.
                adapter.addItem(appInfo, dropIndex);
            }
        } else if (info instanceof FunFolderIconInfo) {
            final FunFolderIconInfo folderInfo = (FunFolderIconInfo) info;
            adapter.removeItem(folderInfo);
            adapter.addItem(folderInfo, dropIndex);
        }
        requestLayout();
    }

    /**
     * Grows the icon from 70% to full size about its centre over 100 ms. Fill-after keeps the
     * final scale. A null icon is ignored.
     */
    void startScaleAnimation(final GLView icon) {
        if (icon != null) {
            ScaleAnimation anim = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(100);
            anim.setFillAfter(true);
            icon.startAnimation(anim);
            icon.setVisible(true);
        }
    }

    private void scheduleDropAnimation(Object info, DropHandler source) {
        // The index is captured now, before the posted runnable runs.
        final int idx = this.adapter.indexOf(info);
        AnimationSequence sequence = new AnimationSequence(true, 0);
        GLView newIcon = ((ViewBindableInfo) info).getBindView();
        // Nothing is posted when the item has no bound view. The cast assumes info implements
        // ViewBindableInfo.
        if (newIcon != null) {
            post(new DragDropRunnable(this, source, newIcon, sequence, info, idx));
        }
    }

    @Override
    public void onDragStart(DropHandler source,
                              Object info) {
        super.onDragStart(source, info);
        // Only drags that start in this grid record their index and raise the protect layer;
        // onDragFinished() lowers it.
        if (adapter != null && source instanceof GLAllAppGridView) {
            dropIndex = adapter.indexOf(info);
            AppGlobals.getDiyHost().showProtectLayer(
                    true, true);
        }
    }

    /** The drag has ended: the protect layer that its start raised comes down. */
    @Override
    public void onDragFinished() {
        super.onDragFinished();
        AppGlobals.getDiyHost().hideProtectLayer();
    }

    /**
     * On the first entry of a drag from a folder grid, the dragged item is appended to the adapter
     * at index = count. For example, 20 items give index 20. Its view is created hidden, set as
     * the extrusion target, attached to the scroll controller and added as the last child.
     * Re-entries skip this because newFolderView is set. Folder icons open on every entry.
     */
    @Override
    public void onDragEnter(DropHandler source,
                            int x, int y, int xoffset, int yoffset, DragView dragView, Object info) {
        super.onDragEnter(source, x, y, xoffset, yoffset, dragView, info);
        if (source instanceof GLAppDrawerFolderGridView) {
            if (newFolderView == null) {
                int index = adapter.getCount();
                FunIconInfo funIconData = (FunIconInfo) extrusion.getDragItem();
                adapter.addItem(funIconData, index);
                newFolderView = obtainItemView(index);
                newFolderView.setVisible(false);
                extrusion.setExtrusion(index, -1);
                scrollController.attachView(newFolderView);
                addViewInLayout(newFolderView, getChildCount(), newFolderView.getLayoutParams(), true);
                init();
            }
            openFolderIcons();
        }
    }

    /**
     * Every folder icon with a bound view gets animateOpen with no callback; closeFolderIcons is
     * the matching close, run from onHide.
     */
    public void openFolderIcons() {
        List<FunFolderIconInfo> infoList = AppDrawerProvider
                .getManager().getFolderIcons();
        for (FunFolderIconInfo iconInfo : infoList) {
            GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) iconInfo.getBindView();

            if (folderIcon != null) {
                folderIcon.animateOpen(null);
            }
        }
    }

    /**
     * Views that are not bound are skipped. The list comes from the manager rather than the
     * children, so any bound folder icon animates, on screen or not.
     */
    public void closeFolderIcons() {
        List<FunFolderIconInfo> infoList = AppDrawerProvider
                .getManager().getFolderIcons();
        for (FunFolderIconInfo iconInfo : infoList) {
            GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) iconInfo.getBindView();

            if (folderIcon != null) {
                folderIcon.animateClose(null);
            }
        }
    }

    /**
     * The refresh runs after 400 ms by default. With no pending hover icon, animateFast gives 500
     * ms, and otherwise a current screen other than 0 gives 0 ms. For example, screen 1 with
     * animateFast false and no pendingIcon gives 0. If pendingIcon is set, the delay stays 400 ms;
     * it is cleared only after scheduling.
     */
    @Override
    public void onShow() {
        long delay = 400;
        super.onShow();
        if (pendingIcon == null) {
            if (animateFast) {
                delay = 500;
            } else {
                if (AppGlobals.getDiyHost()
                        .getCurrentScreen() != 0) {
                    delay = 0;
                }
            }
        }
        postDelayed(new AllAppGridRefresh(this), delay);
        pendingIcon = null;
    }

    /**
     * Merges the dragged app into the hovered icon, chosen by pendingIcon's type: an existing
     * folder, or an app that becomes a new folder. info is cast to FunAppIconInfo in both cases.
     * It returns false only when the folder is empty. Otherwise it sets drop result 0 and returns
     * true, also when pendingIcon is neither type.
     */
    @Override
    public boolean onFolderDrop(final Object info, final int index, final int xOffset,
                     final int sourceIndex, final int pointX, final int pointY, final int absX, final int absY,
                     final DragView dragView, final DragInfo dragInfo) {
        AppGlobals.getDiyHost().showProtectLayer(
                true, true);
        final FunIconInfo iconInfo = (FunIconInfo) info;
        FunFolderIconInfo selFolderInfo = (FunFolderIconInfo) ((FunAppIconInfo) info)
                .getInFolderIconInfo();
        // Existing folder: the dragged item is exchanged with the folder's last entry and leaves
        // the adapter. Its grid slot becomes the placeholder. The folder animates the drop with
        // mode 4 and a GridLayoutListener, and the finish step runs without the new-folder
        // animation.
        if (pendingIcon instanceof GLBaseFolderIcon<?>) {
            GLBaseFolderIcon<?> folderIcon = (GLBaseFolderIcon<?>) pendingIcon;
            draggingFolderIcon = folderIcon;
            folderIcon.setClickListener(this);
            ArrayList<FunAppIconInfo> list = ((FunFolderIconInfo) folderIcon.getModel())
                    .getContents();
            if (list.isEmpty()) {
                // Only the protect layer, draggingFolderIcon and the click listener have changed
                // by this point.
                return false;
            }
            FunIconInfo insertIconInfo = list.get(list.size() - 1);
            AppDrawerProvider.getManager().exchangeItems(iconInfo, insertIconInfo);
            adapter.removeItem(iconInfo);
            draggedView = iconInfo.getBindView();
            scrollController.setChildAt(sourceIndex, placeholder);
            this.removeViewsInLayout(sourceIndex, 1);
            addViewInLayout(placeholder, sourceIndex, dragView.getContent().getLayoutParams(), false);
            folderIcon.updateContents();
            folderIcon.animateDropAt(absX, absY,
                    4, new GridLayoutListener(this));
            folderIcon.reset();
            folderIcon.updateIcon();
            mergeIntoFolder(selFolderInfo, ((FunAppIconInfo) info), false);
            finishFolderOpen(false, null);
        } else if (pendingIcon instanceof GLAppDrawerAppIcon) {
            FunFolderIconInfo newFolderInfo = new FunFolderIconInfo(IdGenerator
                    .nextId());
            ArrayList<FunIconInfo> tempList = new ArrayList<FunIconInfo>();
            FunAppIconInfo selectIconInfo = (FunAppIconInfo) pendingIcon.getModel();
            tempList.add(iconInfo);
            tempList.add(selectIconInfo);
            AppSorter.sortApps(tempList);
            ArrayList<FunAppIconInfo> tempAppList = new ArrayList<FunAppIconInfo>();
            for (FunIconInfo funIconInfo : tempList) {
                tempAppList.add((FunAppIconInfo) funIconInfo);
            }
            newFolderInfo.setContents(tempAppList);
            newFolderInfo.setTitle(mContext.getResources().getString(R.string.folder_name));
            adapter.addItem(newFolderInfo, index);
            adapter.removeItem(iconInfo);
            adapter.removeItem(selectIconInfo);

            // Taken from the manager list after the adapter edits; showFolderAt uses it below.
            final int fromIndex = getDataList().indexOf(selectIconInfo);

            final GLView folderView = obtainItemView(adapter
                    .indexOf(newFolderInfo));
            // In the scroll controller, the target index now holds the folder view and the source
            // index holds the placeholder.
            scrollController.setChildAt(index, folderView);
            scrollController.setChildAt(sourceIndex, placeholder);
            final GLView iconView = getChildAt(sourceIndex);
            if (iconView != null) {
                iconView.setVisible(true);
            }
            // The source child becomes the placeholder, and the target child is removed so the
            // folder view can take its slot.
            this.removeViewsInLayout(sourceIndex, 1);
            addViewInLayout(placeholder, sourceIndex, dragView.getContent()
                    .getLayoutParams(), false);
            this.removeViewsInLayout(index, 1);

            pendingIcon.setIconAnimateEnabled(false);

            // The folder view is measured at the hovered icon's exact width, with height left
            // unspecified. It is laid out on the hovered icon's bounds, so it appears where that
            // icon was.
            GLScrollableBaseGrid.LayoutParams iconLayoutParams = new GLScrollableBaseGrid.LayoutParams(
                    GLScrollableBaseGrid.LayoutParams.MATCH_PARENT, GLScrollableBaseGrid.LayoutParams.MATCH_PARENT);
            final int childHeightSpec = GLViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                    iconLayoutParams.height);
            final int childWidthSpec = GLViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(
                            pendingIcon.getWidth(),
                            View.MeasureSpec.EXACTLY), 0, iconLayoutParams.width);
            folderView.measure(childWidthSpec, childHeightSpec);
            folderView.layout(pendingIcon.getLeft(), pendingIcon.getTop(),
                    pendingIcon.getRight(), pendingIcon.getBottom());
            addViewInLayout(folderView, index, iconLayoutParams, false);
            GLBaseFolderIcon<?> folderIcon = null;
            if (folderView instanceof GLBaseFolderIcon<?>) {
                folderIcon = (GLBaseFolderIcon<?>) folderView;
                // The new folder gets the edit badge, becomes draggingFolderIcon, and animates the
                // drop with mode 3 and no listener.
                folderIcon.setIconState(0, true);
                folderIcon.setIconBadge(
                        new FolderMenuItem((FunFolderIconInfo) folderIcon.getModel()));
                folderIcon.setClickListener(this);
                draggingFolderIcon = folderIcon;
                folderIcon.updateContents();
                folderIcon.animateDropAt(absX, absY,
                        3, null);
                folderIcon.updateIcon();
                folderIcon.reset();
            }

            // Passing true also takes the app out of the folder it was dragged from.
            mergeIntoFolder(selFolderInfo, ((FunAppIconInfo) info), true);

            AppDrawerProvider.getManager().showFolderAt(newFolderInfo, fromIndex);

            finishFolderOpen(true, folderIcon);

        }

        dragInfo.setDropResult(0);
        return true;
    }

    /**
     * The extrusion's pending moves are put into one sequence whose callback is a
     * FolderIconCallback. If the sequence is not valid after activation, a FolderIconDropRunnable
     * with the same arguments is posted 400 ms later instead.
     */
    private void finishFolderOpen(final boolean needAnim,
                                  final GLBaseFolderIcon<?> folderIcon) {
        AnimationSequence sequence = new AnimationSequence(true, 0);
        extrusion.fillAnimation(sequence);
        sequence.setCallback(new FolderIconCallback(this, needAnim, folderIcon), 0, 0, 0);
        GLViewRegistry.activate(sequence);
        if (!sequence.isValid()) {
            postDelayed(new FolderIconDropRunnable(this, needAnim, folderIcon), 400);
        }

    }

    /**
     * Does nothing when the app did not come from a folder. With includeFolderIcon, the app is
     * removed from the source folder through the manager and the folder info, with a
     * FolderCleanupListener. It is then removed from and re-added to the folder it reports now.
     * Without it, a drawer refresh is scheduled after 500 ms only if the source folder is now
     * empty. Either way, the source folder icon's contents are refreshed if it has a view.
     */
    private void mergeIntoFolder(final FunFolderIconInfo selFolderInfo,
                                 final FunAppIconInfo info, final boolean includeFolderIcon) {
        if (selFolderInfo != null) {
            final GLAppDrawerFolderIcon selFolderIcon = (GLAppDrawerFolderIcon) selFolderInfo
                    .getBindView();
            // Read before the removals below change the app's folder membership.
            FunFolderIconInfo currentFolder = (FunFolderIconInfo) info
                    .getInFolderIconInfo();
            if (includeFolderIcon) {
                AppDrawerProvider.getManager().removeAppFromFolder(selFolderInfo.getId(), info);
                selFolderInfo.removeItemInfo(info, new FolderCleanupListener(this, selFolderInfo));
                currentFolder.removeItemInfo(info, null);
                currentFolder.addItemInfo(info);
            } else {
                if (selFolderInfo.getContents().isEmpty()) {
                    postDelayed(new AppDrawerRefreshRunnable(this), 500);
                }
            }
            if (selFolderIcon != null) {
                selFolderIcon.updateContents();
            }
        }
    }

    /**
     * Folders and apps outside any folder use the default drag-over. So do folder apps once their
     * end slot exists and no hover target is held. Any other folder app extrudes toward the
     * current extrusion target, or toward the hovered index when there is none (-1). In that case
     * the hovered folder icon's contents are refreshed.
     */
    @Override
    public void onDragOverItem(Object info, int index, int target) {
        if (info instanceof FunAppIconInfo) {
            if (((FunAppIconInfo) info).getInFolderIconInfo() == null) {
                super.onDragOverItem(info, index, target);
            } else if (newFolderView != null && pendingIcon == null) {
                super.onDragOverItem(info, index, target);
            } else {
                int targetIndex = extrusion.getTargetIndex();
                if (targetIndex == -1) {
                    extrude(index, adapter.getCount());
                    GLView bindView = ((FunIconInfo) adapter.getItem(index)).getBindView();
                    if (bindView instanceof GLAppDrawerFolderIcon) {
                        ((GLAppDrawerFolderIcon) bindView).updateContents();
                    }
                } else {
                    extrude(targetIndex, adapter.getCount());
                }
            }
        } else if (info instanceof FunFolderIconInfo) {
            super.onDragOverItem(info, index, target);
        }
    }

    /**
     * A dragged folder never picks a merge target and clears any it had. Otherwise the first
     * hovered icon becomes pendingIcon and is highlighted, and true is returned even if no view
     * was found. Later hovers return false and keep the first target.
     */
    @Override
    public boolean onItemHovered(int index, Object info) {
        super.onItemHovered(index, info);
        boolean hovered = false;
        if (info instanceof FunFolderIconInfo) {
            pendingIcon = null;
        } else if (pendingIcon == null) {
            GLView view = getItemView(index);
            if (view != null) {
                pendingIcon = (GLIconView<?>) view;
                pendingIcon.showHighlight(true);
                pendingIcon.invalidate();
            }
            hovered = true;
        }
        return hovered;
    }

    /**
     * Restores the merge target's normal look and forgets it, so a drop no longer merges into it.
     */
    @Override
    public void onHoverCancelled() {
        super.onHoverCancelled();
        if (pendingIcon != null) {
            pendingIcon.reset();
            pendingIcon.refreshContent();
            pendingIcon = null;
        }
    }

    @Override
    public void onDragFinished(final Object info, final int result) {
        super.onDragFinished(info, result);
        // A GridRefreshTask is posted after every finished drag.
        post(new GridRefreshTask(this));
        if (draggingFolderIcon != null) {
            draggingFolderIcon = null;
        }
        if (pendingRefresh) {
            scrollController.refresh();
            pendingRefresh = false;
        }
    }

    /**
     * Every position accepts a drop.
     */
    @Override
    public boolean isDropAllowed(final int pos) {
        return true;
    }

    /**
     * Positions below the adapter count hold items; for example, with 12 items, 11 is an item and
     * 12 is not.
     */
    @Override
    public boolean isItemPosition(final int pos) {
        return pos < adapter.getCount();
    }

    /**
     * The drawer manager's item list is the grid's data source.
     */
    @Override
    protected List<FunIconInfo> getDataList() {
        return AppDrawerProvider
                .getManager().getItems();
    }

    /**
     * When the drawer is screen 1 and a drag from this grid or a folder grid is running, the drop
     * is forced with suppressDrop set. This keeps onDropRequested from editing the adapter that is
     * about to be rebound. The items are then rebound, with recycleViews true only for an empty
     * list. Any folder reopen is left to onLayout, and the moved view is shown again.
     */
    @Override
    public void onBindComplete() {
        ShellHost host = AppGlobals.getDiyHost();
        if (host.getCurrentScreen() == 1) {
            DragController dragController = host.getDragController();
            if (dragController.isDragging() && (dragController.getDragSource() == this || dragController.getDragSource() instanceof GLAppDrawerFolderGridView)) {
                suppressDrop = true;
                dragController.drop();
                suppressDrop = false;
            }
        }

        final List<FunIconInfo> items = getDataList();
        recycleViews = items.isEmpty();
        setItems(items);
        if (folderConfig.isViewAttached()) {
            needsFolderReopen = true;
        }
        if (draggedView != null) {
            draggedView.setVisible(true);
        }
    }

    /**
     * Moves the dragged item to position from, clamped to the last index; for example, from 10
     * with 10 items gives 9. Nothing moves when from equals to or the object is not a FunIconInfo.
     */
    @Override
    public void onDragEnter(final Object dragObject, final int from,
                            final int to) {
        if (to != from) {
            int index = from >= adapter.getCount() ? adapter.getCount() - 1
                    : from;
            if (dragObject instanceof FunIconInfo) {

                FunIconInfo iconInfo = (FunIconInfo) dragObject;
                adapter.removeItem(iconInfo);
                adapter.addItem(iconInfo, index);
            }
        }
    }

    /**
     * Only records the exit index and marks a drag in progress; applyDrop uses dropIndex, not this
     * value.
     */
    @Override
    public void onDragExit(final Object dragObject, final int index,
                           final int itemIndex) {
        dragIndex = index;
        dragging = true;
    }

    /**
     * Swaps the dragged item with the item at index through the manager. An index past the end
     * passes null; for example, with 8 items, index 8 gives null. The source folder, read before
     * the swap, has its icon refreshed. A GridResetTask runs after 200 ms.
     */
    @Override
    public void onDragDrop(final Object dragObject, final int index, final int itemIndex) {
        if (dragObject instanceof FunIconInfo) {
            FunIconInfo dragInfo = (FunIconInfo) dragObject;

            final List<FunIconInfo> ls = getDataList();

            FunIconInfo targetInfo = (index < ls.size() ? ls.get(index) : null);
            FunFolderIconInfo folderInfo = null;
            if (dragInfo instanceof FunAppIconInfo) {
                folderInfo = (FunFolderIconInfo) ((FunAppIconInfo) dragInfo).getInFolderIconInfo();
            }
            AppDrawerProvider.getManager().exchangeItems(dragInfo, targetInfo);
            if (folderInfo != null) {
                AppDrawerProvider.getManager().refreshFolderIcon(folderInfo);
            }
            postDelayed(new GridResetTask(this), 200);
        }
    }


    @Override
    protected void runPendingAction() {
        super.runPendingAction();
        if (openedFolderIcon != null) {
            // While a folder is open, message 4 reaches dragHandler 50 ms later.
            dragHandler.sendEmptyMessageDelayed(4, 50);
        }
    }


    /**
     * The target row is pos / columns; for example, position 13 with 4 columns is row 3. An item
     * not in the list leaves action unrun.
     */
    private void scrollToItemThen(final FunIconInfo item, final Runnable action) {
        final int pos = getDataList().indexOf(item);
        if (pos != -1) {
            final int targetRow = pos
                    / getColumnCount();
            // An app icon without a bound view waits briefly before scrolling.
            final long delayTime = item instanceof FunAppIconInfo && item
                    .getBindView() == null ? 200
                    : 0;
            postDelayed(new GridMoveRunnable(this, targetRow, action), delayTime);
        }
    }

    /**
     * Scrolls to the app's folder when it is in one, otherwise to the app itself.
     * FolderOpenRunnable gets a null folder for apps outside folders. Apps the manager cannot find
     * are ignored.
     */
    public void scrollToAppInfo(final AppInfo appInfo) {
        final FunAppIconInfo funAppInfo = AppDrawerProvider.getManager()
                .findAppIcon(appInfo);
        if (funAppInfo != null) {
            final FunFolderIconInfo folderInfo = (FunFolderIconInfo) funAppInfo
                    .getInFolderIconInfo();
            scrollToItemThen(folderInfo == null ? funAppInfo : folderInfo, new FolderOpenRunnable(this, folderInfo, funAppInfo));
        }
    }


    /**
     * Only current children are cleared; views laid out later take their highlight from
     * onItemLocated.
     */
    public void clearIconHighlight() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView icon = getChildAt(i);
            if (icon instanceof GLAppDrawerAppIcon) {
                ((GLAppDrawerAppIcon) icon).setLabelHighlight(false);
            } else if (icon instanceof GLAppDrawerFolderIcon) {
                ((GLAppDrawerFolderIcon) icon).setLabelHighlight(false);
            }
        }
    }

    /**
     * In mode 32, opening a folder turns off the label highlights on all current children through
     * the mode-16 path.
     */
    @Override
    public void onFolderOpened(GLBaseFolderIcon<?> folderIcon, boolean needAnim, int bindItemId, Object... objs) {
        openedFolderIcon = folderIcon;
        if (AppDrawerState.getInstance().getMode() == 32) {
            updateIconStates(16, false);
        }
    }

    /**
     * For bind id 64 on a drawer folder icon, every model item is added to the folder's data. The
     * folder is then shown at position 0, its state set to false, and a FolderCreateRunnable
     * posted. Each model item is cast to FunAppIconInfo. The grid is rebound in every case.
     */
    @Override
    public void updateFolderItems(GLBaseFolderIcon<?> folderIcon,
                                  ArrayList<FolderableItemInfo> modelItems,
                                  ArrayList<FolderableItemInfo> viewItems, int bindItemId) {
        if (bindItemId == 64 && modelItems != null
                && folderIcon != null && folderIcon instanceof GLAppDrawerFolderIcon) {
            final FunFolderIconInfo data = ((FunFolderIconInfo) folderIcon
                    .getModel());
            for (FolderableItemInfo item : modelItems) {
                FunAppIconInfo appInfo = (FunAppIconInfo) item;
                data.addItemInfo(appInfo);
            }
            AppDrawerProvider.getManager().showFolderAt(data, 0);
            folderIcon.setFolderState(false);
            post(new FolderCreateRunnable(this, data));
        }
        onBindComplete();
    }

    @Override
    public void onFolderClosed(GLBaseFolderIcon<?> folderIcon, boolean needAnim, int bindItemId, Object... objs) {
        Log.i("jsmith", "onFolderClose");
        // Mode 32 requests a relayout so the closed folder's slot is redrawn.
        if (AppDrawerState.getInstance().getMode() == 32) {
            requestLayout();
        }

        openedFolderIcon = null;
        refreshAdapter();
    }

    /**
     * Does nothing before the adapter exists.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onPageSwapped(int oldPage, int newPage) {

    }

    /**
     * Runs once after a rebind that happened with a folder view attached, as soon as that view has
     * detached and a folder is recorded as open. If the opened icon is no longer a child (index
     * -1), its folder state is set back to true. The flag stays set until those conditions hold.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needsFolderReopen && openedFolderIcon != null && !folderConfig.isViewAttached()) {
            needsFolderReopen = false;
            if (indexOfChild(openedFolderIcon) <= -1) {
                openedFolderIcon.setFolderState(true);
            }
        }
    }

    @Override
    public void onHide() {
        // Folder icons animate closed after the base hide.
        super.onHide();
        closeFolderIcons();
    }

    @Override
    public void onViewStateChanged(boolean isStart, GLView view) {
        // When the state change of draggingFolderIcon ends, the drag is finished with the
        // extrusion's drag item and drop result.
        if (!isStart && draggingFolderIcon == view) {
            onDragFinished(extrusion.getDragItem(), extrusion.getDropResult());
        }
    }

    /**
     * Handles drags from a folder grid that land outside this grid, passing the folder grid as the
     * source. The moved app's view is remembered so onBindComplete can show it again.
     */
    @Override
    public void onDragDrop(DropHandler source, DropTargetView target, Object info, boolean success,
                                    DragInfo dragInfo, long duration) {
        if (source instanceof GLAppDrawerFolderGridView && !(target instanceof GLAllAppGridView)) {
            handleDropTarget(info, target, source);
            if (info instanceof FunAppIconInfo) {
                draggedView = ((FunAppIconInfo) info).getBindView();
            }
        }
    }
}
