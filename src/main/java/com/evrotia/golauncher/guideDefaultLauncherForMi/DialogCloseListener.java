/*
 * Close-button handler for the guide overlay: it removes the overlay from the dialog's window
 * manager and then asks FloatWindowPermission to open the preferred-apps screen, so every close
 * also leads there.
 */
package com.evrotia.golauncher.guideDefaultLauncherForMi;

import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.heart.util.FloatWindowPermission;

class DialogCloseListener implements View.OnClickListener {
    final GuideDefaultLauncherDialog dialog;

    DialogCloseListener(GuideDefaultLauncherDialog guideDefaultLauncherDialog) {
        dialog = guideDefaultLauncherDialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.windowManager != null) {
            if (dialog != null) {
                dialog.windowManager.removeView(dialog);
            }
        }
        FloatWindowPermission.openPreferredAppsIfMiui(AppGlobals.getContext());
    }
}
