/*
 * Drawer-side folder grid that restyles its app icons according to the mode of the current folder
 * controller. A mode switch sends applyDragMode down one per-mode switch that restyles every
 * existing child. onItemLocated sends each newly placed child through a matching switch to the
 * same binding helpers. Click, long-click and key events go to the dragMode controller held by the
 * base class, so that controller must be set before input arrives. Drops made while no folder is
 * open are also reported to the drawer controller with the folder icon's id.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.menu.AppMenuItem;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.adapter.FunAppIconAdapter;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.common.AppIconPool;

import java.util.List;

/**
 * Folder content grid used in the app drawer. Updates the state of its app icons
 * according to the current folder drag mode.
 */
public class GLAppDrawerFolderGridView
        extends GLAppFolderBaseGridView<GLAppDrawerFolderIcon> {

    @Override
    protected void initExtrusion() {
        super.initExtrusion();
        // This runs from the base constructor, before this class's constructor body, so the column
        // count from settings is in place before any layout. onRecycle creates the scroll
        // controller only when none exists, so calling it again after super.initExtrusion builds
        // nothing new.
        onEditModeChanged(false);
        onRecycle();
    }

    public GLAppDrawerFolderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLAppDrawerFolderGridView(Context context) {
        super(context);
    }

    @Override
    public GridAdapter createAdapter(Context context, List items) {
        return new FunAppIconAdapter(context, items);
    }

    @Override
    public void onEditModeChanged(boolean flag) {
        // The column count comes from the drawer row setting. A value below 1 is raised to 1, so 0
        // becomes 1 and page math such as columnCount * (visibleRowCount - 1) never works with
        // zero columns.
        columnCount = SettingManager.getInstance().getAppDrawerRows();
        if (columnCount < 1) {
            columnCount = 1;
        }
        super.onEditModeChanged(flag);
    }

    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        dragMode.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // The base call still runs, but its fixed true result is dropped, so the controller
        // decides whether the long click is consumed.
        super.onItemLongClick(parent, view, position, id);
        return dragMode.onItemLongClick(parent, view, position, id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return dragMode.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return dragMode.onKeyUp(keyCode, event);
    }

    @Override
    public void onDropRequested(DropTargetView target, Object dragInfo,
            boolean dropSucessed, DragInfo dragSource) {
        super.onDropRequested(target, dragInfo, dropSucessed, dragSource);
        // Only when no folder is open is the drop also forwarded to the drawer controller, tagged
        // with the folder icon's id, so a folder icon must be set by then.
        if (!FolderManager.getInstance().isFolderOpen()) {
            AppDrawerProvider.getController()
                .onDragDrop(this, target, dragInfo, dropSucessed, dragSource, getFolderIcon().getId());
        }
    }

    /**
     * These are the values compared with dragMode.getMode(). The base class tests the raw numbers
     * 16, 32 and 48 directly.
     */
    public static final int MODE_FOLDER_ADD = 16;
    public static final int MODE_FOLDER_VIEW = 48;
    public static final int MODE_FOLDER_DRAW = 32;
    public static final int MODE_FOLDER_EDIT = 64;

    public void refreshAppIcons() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView v = getChildAt(i);
            if (v instanceof GLAppDrawerAppIcon) {
                GLAppDrawerAppIcon item = (GLAppDrawerAppIcon) v;
                // This uses the range last written by computeRange. While that range is still
                // null, inRange treats every index as visible.
                applyVisibleState(item, i, visibleRange);
            }
        }
    }

    private void applyVisibleState(GLAppDrawerAppIcon icon, int index, int[] visibleRange) {
        // The label is highlighted only inside the range. Animation and alpha are reset, so an
        // icon left animated or half transparent by another mode gets back its plain look.
        boolean visible = inRange(index, visibleRange);
        icon.setLabelHighlight(visible);
        icon.clearIconAnimation();
        icon.setAlpha(255);
    }

    public void refreshAppIconInfo() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView v = getChildAt(i);
            if (v instanceof GLAppDrawerAppIcon) {
                GLAppDrawerAppIcon item = (GLAppDrawerAppIcon) v;
                bindAppIcon(item);
            }
        }
    }

    private void bindAppIcon(GLAppDrawerAppIcon icon) {
        FunAppIconInfo item = icon.getModel();
        if (item != null) {
            // system and special apps get no click action
            if (item.isSysApp() || item.isSpecialApp()) {
                // System and special apps get state -1 and no badge. Other apps get state 0 and a
                // badge built from their app info. Every icon with a model then starts its rotate
                // animation, and icons without a model are skipped.
                icon.setIconState(-1, true);
                icon.setIconBadge(null);
            } else {
                icon.setIconState(0, false);
                icon.setIconBadge(new AppMenuItem(item.getAppInfo()));
            }
            icon.startRotateAnimation();
        }
    }

    @Override
    public void applyDragMode(int mode, boolean modeChanged) {
        dispatchMode(mode, modeChanged);
    }

    private void dispatchMode(int mode, boolean modeChanged) {
        // Add mode restyles children only when setDragMode reports a switch from draw to add. Draw
        // mode rebinds on every call, and the other modes do nothing here.
        switch (mode) {
            case MODE_FOLDER_ADD:
                if (modeChanged) {
                    refreshAppIcons();
                }
                break;
            case MODE_FOLDER_DRAW:
                refreshAppIconInfo();
                break;
            default:
                break;
        }
    }

    private void dispatchIconState(GLView icon, int mode, int index, int[] visibleRange) {
        // The casts are unchecked, so in these four modes every located child must be a
        // GLAppDrawerAppIcon. View and edit mode share the same binding.
        switch (mode) {
            case MODE_FOLDER_ADD:
                applyVisibleState((GLAppDrawerAppIcon) icon, index, visibleRange);
                break;
            case MODE_FOLDER_DRAW:
                bindAppIcon((GLAppDrawerAppIcon) icon);
                break;
            case MODE_FOLDER_VIEW:
                bindFolderItem((GLAppDrawerAppIcon) icon, index);
                break;
            case MODE_FOLDER_EDIT:
                bindFolderItem((GLAppDrawerAppIcon) icon, index);
                break;
            default:
                break;
        }
    }

    private void bindFolderItem(final GLAppDrawerAppIcon icon, int index) {
        // Icons already in state 6 or 7, or without a model, are left as they are.
        boolean isComponent =
                icon.getIconState() == 6;
        boolean isEmpty =
                icon.getIconState() == 7;
        FunAppIconInfo item = icon.getModel();
        if (!isComponent && !isEmpty && item != null) {
            // items already in the folder are opaque, the others are half transparent
            if (index < getFolderIcon().getModel().getContents().size()) {
                icon.setIconState(6, false);
                icon.setAlpha(255);
                icon.clearIconAnimation();
            } else {
                icon.setIconState(7, false);
                icon.setAlpha(128 - 1);
                icon.clearIconAnimation();
            }
            icon.setIconBadge(new FolderAppIconClickListener(this, icon));
        }
    }

    @Override
    public void onItemLocated(GLView child, int index, int[] visibleRange) {
        super.onItemLocated(child, index, visibleRange);
        // Each child the grid places is styled for the controller's mode at that moment, so icons
        // scrolled into view match the ones restyled at the mode switch.
        dispatchIconState(child, dragMode.getMode(), index, visibleRange);
    }

    @Override
    protected int getLongPressTimeout() {
        // Draw mode uses a shorter fixed long-press timeout of 150 instead of the inherited one.
        if (dragMode.getMode() == MODE_FOLDER_DRAW) {
            return 150;
        } else {
            return super.getLongPressTimeout();
        }
    }

    @Override
    public GLView getDragView() {
        // Each drag takes its drag view from the shared drawer icon pool.
        return AppIconPool.getInstance().obtainDrawerIcon();
    }

    @Override
    public void onDragCompleted(Object dragInfo, int reason) {
        super.onDragCompleted(dragInfo, reason);
        AppGlobals.getDiyHost().hideProtectLayer();
    }
}
