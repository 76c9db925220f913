/*
 * Runnable that handles a tap. App icons start their init task and launch their item through the
 * app invoker, folder icons open their folder, and any other view is ignored.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.graphics.Rect;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.MagicFaceInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.heart.emmob.manager.AccountManager;

class IconClickTask implements Runnable {
    final GLWorkspace workspace;
    final GLView view;

    IconClickTask(GLWorkspace workspace, GLView view) {
        this.workspace = workspace;
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof GLScreenAppIcon) {
            ((GLIconView)view).startInitTask();
            ScreenItem icon = ((GLScreenAppIcon)view).getModel();
            // An app icon with no model does nothing beyond starting its init task.
            if (icon != null) {
                // MagicFaceInfo items launch only when an account is logged in; otherwise the
                // launcher shows its unlock dialog.
                if (!(icon.getInvokableInfo() instanceof MagicFaceInfo)
                        || AccountManager.getInstance().isLoggedIn()) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    // The view's global visible rect is shifted down by the status bar height
                    // before it is passed to the invoker together with the item.
                    rect.top += AppGlobals.getStatusBarHelper().getStatusBarHeight();
                    AppGlobals.getAppInvoker().invokeApp(icon.getInvokableInfo(), rect, Integer.valueOf(0), icon);
                } else {
                    AppGlobals.getLauncher().showUnlockDialog();
                }
            }
        } else if(view instanceof GLScreenFolderIcon) {
            ((GLScreenFolderIcon)view).openFolder();
        }
    }
}
