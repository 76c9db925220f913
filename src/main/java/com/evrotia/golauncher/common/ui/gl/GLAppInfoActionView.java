/*
 * Action target that opens the app info screen for an item dropped on it. A drop takes the AppInfo
 * from either an AppInfoProvider or a ScreenItem, stores it, and hands it to the memory monitor at
 * once. onActionTriggered clears the app drawer callback and opens the stored info again if there
 * is one. The action type is set at construction or by setDragState and is reported as the drag
 * type; when it equals the folder id, the view also updates the folder's drag-entered flag.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.AppInfoProvider;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerCallback;
import com.evrotia.golauncher.diy.appdrawer.ui.GLBaseActionView;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.trigger.MemoryMonitor;

public class GLAppInfoActionView extends GLBaseActionView implements AppDrawerCallback {

    /**
     * Defaults to the app drawer id, but the constructor and setDragState overwrite it.
     */
    private int actionType = R.id.diy_appdrawer;
    /**
     * Holds the info from the last accepted drop and keeps it afterwards, so onActionTriggered can
     * reopen it.
     */
    private AppInfo appInfo;

    public GLAppInfoActionView(Context context, int type) {
        super(context);
        actionType = type;
        setIconResource(R.drawable.action_app_info_icon);
        setTitleResource(R.string.app_info);
    }

    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo, DragInfo info) {
        if (dragInfo instanceof AppInfoProvider) {
            appInfo = ((AppInfoProvider) dragInfo).getAppInfo();
        } else if (dragInfo instanceof ScreenItem) {
            appInfo = (AppInfo) ((ScreenItem) dragInfo).getInvokableInfo();
        }
        openAppInfo(appInfo);
        return true;
    }

    @Override
    public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
        if (this.actionType == R.id.folder_main_view) {
            FolderManager.getInstance().setDragEntered(true);
        }
    }

    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
    }

    @Override
    public void onChildDropped(DropHandler source, DropTargetView parent, int x, int y,
                               int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        super.onChildDropped(source, parent, x, y, xOffset, yOffset, dragView, dragInfo);
        if (this.actionType == R.id.folder_main_view) {
            // A drop whose parent is another target clears the folder's drag-entered flag; a drop
            // on this view leaves the flag set.
            if (parent != this) {
                FolderManager.getInstance().setDragEntered(false);
            }
        }
    }

    @Override
    public void setDragState(int state) {
        actionType = state;
    }

    @Override
    public int getDragType() {
        return actionType;
    }

    private void openAppInfo(AppInfo info) {
        MemoryMonitor.getInstance().openAppInfo(info);
    }

    @Override
    public void onActionTriggered() {
        // The drawer controller's callback is cleared before the stored info is reopened.
        AppDrawerProvider.getController().setCallback((AppDrawerCallback) null);

        if (appInfo != null) {
            openAppInfo(appInfo);
        }
    }
}
