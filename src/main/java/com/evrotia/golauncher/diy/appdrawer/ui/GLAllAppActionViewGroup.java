/*
 * Keeps one app-info action view in the app drawer's action bar and links it to the drag
 * controller. When this bar becomes visible while an app icon is dragged, the view is put first
 * and registered as a drop target, unless the app is special, which removes it from both. Hiding
 * or removing the bar unregisters the drop target.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GLAppInfoActionView;
import com.evrotia.golauncher.common.ui.gl.GLBaseActionViewGroup;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.drag.DragController;

/**
 * Action bar of the app drawer; registers the app info view as a drop target while an app icon is dragged.
 */

public class GLAllAppActionViewGroup extends GLBaseActionViewGroup {

    private GLAppInfoActionView appInfoView;

    public GLAllAppActionViewGroup(Context context) {
        super(context);
        // The view is created once and reused on every show.
        appInfoView = new GLAppInfoActionView(context, 2131690172);
        addActionView(appInfoView);
    }

    @Override
    public void setShown(boolean earseBg) {

    }

    @Override
    public void onBarSwitched(boolean earseBg) {

    }

    @Override
    protected void onVisibilityChanged(GLView changedView, int visibility) {
        // Visibility changes reported for child views are ignored.
        if (changedView == this) {
            DragController dragController = AppGlobals.getDiyHost().getDragController();
            // 0: visible
            if (visibility == GLView.VISIBLE) {
                Object dragInfo = dragController.getDragInfo();
                // For any other drag info nothing changes, so the view keeps its state from the
                // last show.
                if(dragInfo instanceof FunAppIconInfo) {
                    boolean specialapp = ((FunAppIconInfo) dragInfo).getAppInfo().isSpecialApp();
                    if (specialapp) {
                        dragController.removeDropTarget(appInfoView);
                        removeActionView(appInfoView);
                    } else {
                        // Index 0 makes the view the first action.
                        insertActionView(0, appInfoView);
                        dragController.addDropTarget(appInfoView, 2131690172);
                    }
                }
            } else {
                // Hiding unregisters the target but leaves the view in the bar.
                dragController.removeDropTarget(appInfoView);
            }
        }
    }

    @Override
    public void onBarAdded() {

    }

    @Override
    public void onBarRemoved() {
        // Like hiding, this leaves no drop target registered for the view.
        AppGlobals.getDiyHost().getDragController().removeDropTarget(appInfoView);

    }

}
