/*
 * Applies binder results to the workspace on the handler's side. Each message is dropped when the
 * workspace behind the controller's weak reference has been collected; otherwise its what code
 * picks the action. Code 1 adds the controller's pending pages. Code 17 is posted by the binder
 * thread after it handles 16. Code 5 is posted by the binder thread's code 4 and refreshes one
 * folder icon.
 */
package com.evrotia.golauncher.diy.screen;

import android.os.Message;

import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.util.MessageHandler;

/**
 * Applies the results of {@link ScreenBinderController} to the workspace.
 */
class ScreenBinderHandler extends MessageHandler {

    final ScreenBinderController owner;

    ScreenBinderHandler(ScreenBinderController controller) {
        super();

        owner = controller;
    }

    @Override
    public void handle(Message msg) {
        GLWorkspace workspace = owner.workspaceRef.get();
        if (workspace == null) {
            return;
        }

        switch (msg.what) {
            case 1: {
                // After adding the pending pages, bindPendingItems posts another code 1 while
                // pendingItems is still non-empty; otherwise it starts the binder thread, so
                // either another round or the thread's binding step follows.
                workspace.addFolderIcons(owner.pendingItems);
                owner.bindPendingItems();
                break;
            }
            case 3: {
                if (msg.obj == null || !(msg.obj instanceof BoundedAppItem)) {
                    break;
                }

                int screenIndex = msg.arg1;
                BoundedAppItem app = (BoundedAppItem) msg.obj;
                workspace.bindItem(screenIndex, app);
                break;
            }
            case 17: {
                workspace.onBindingFinished();
                break;
            }
            case 5: {
                if (msg.obj == null || !(msg.obj instanceof GLScreenFolderIcon)) {
                    break;
                }

                GLScreenFolderIcon icon = (GLScreenFolderIcon) msg.obj;
                // An icon without a model is skipped. The binder thread posts code 5 only when the
                // model is non-null, but the icon may have changed since.
                if (icon.getModel() == null) {
                    break;
                }

                icon.refreshContent();
                break;
            }
            default:
                break;
        }
    }

}
