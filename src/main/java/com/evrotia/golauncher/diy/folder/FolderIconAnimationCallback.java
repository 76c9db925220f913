/*
 * Wraps an optional FolderAnimationCallback for a folder icon animation. When the animation
 * finishes, it calls the wrapped callback and then hides the DIY host's protect layer.
 */
package com.evrotia.golauncher.diy.folder;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

class FolderIconAnimationCallback implements FolderAnimationCallback {
    final GLBaseFolderIcon icon;
    final FolderAnimationCallback callback;

    FolderIconAnimationCallback(GLBaseFolderIcon ref, FolderAnimationCallback cb) {
        icon = ref;
        callback = cb;
    }

    @Override
    public void onAnimationFinished() {
        if (callback != null) {
            callback.onAnimationFinished();
        }
        // The layer is hidden even when no callback was given.
        AppGlobals.getDiyHost().hideProtectLayer();
    }
}
