/*
 * Folder action bar holding one app-info action view. When the bar becomes visible during a drag
 * of a FunAppIconInfo, the action is shown and registered as a drop target, unless the app is
 * special, in which case it is hidden and unregistered. Hiding the bar or removing it also
 * unregisters the action.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GLAppInfoActionView;
import com.evrotia.golauncher.common.ui.gl.GLBaseActionViewGroup;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.drag.DragController;

public class GLFolderActionViewGroup extends GLBaseActionViewGroup {
    private GLAppInfoActionView infoAction;

    public GLFolderActionViewGroup(Context context) {
        super(context);
        infoAction = new GLAppInfoActionView(context, 2131690175);
        addActionView(infoAction);
    }

    @Override
    public void setShown(boolean flag) {
        
    }

    @Override
    public void onBarSwitched(boolean flag) {
        
    }

    @Override
    protected void onVisibilityChanged(GLView changedView, int visibility) {
        if (changedView == this) {
            DragController dragController = AppGlobals.getDiyHost().getDragController();
            if (visibility == GLView.VISIBLE) {
                Object info = dragController.getDragInfo();
                // Other kinds of drag info leave the action's visibility and drop-target
                // registration as they were.
                if (info instanceof FunAppIconInfo) {
                    if (((FunAppIconInfo) info).getAppInfo().isSpecialApp()) {
                        dragController.removeDropTarget(infoAction);
                        hideActionView(infoAction);
                    } else {
                        showActionView(0, infoAction);
                        // The drop target is registered under the same id that was passed to the
                        // action view's constructor.
                        dragController.addDropTarget(infoAction, 2131690175);
                    }
                }
            } else {
                dragController.removeDropTarget(infoAction);
            }
        }
    }

    @Override
    public void onBarAdded() {
        
    }

    @Override
    public void onBarRemoved() {
         // Unregistering here keeps a removed bar from being offered as a drop target.
         AppGlobals.getDiyHost().getDragController().removeDropTarget(infoAction);
    }
}
