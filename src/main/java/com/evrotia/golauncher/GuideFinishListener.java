/*
 * On dismissal, records the dismissed login dialog in GuidePrefs and clears loginPending. The
 * screen resumes only while pendingLogin is false; HeartUiClickListener sets that flag when it
 * starts a login.
 */
package com.evrotia.golauncher;

import com.evrotia.heart.ui.common.DismissListener;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

/**
 * Runs when the guide is dismissed.
 */
class GuideFinishListener implements DismissListener {
    final SupLauncher launcher;

    GuideFinishListener(SupLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss() {
        GuidePrefs.markLoginDialogDismissed(launcher.getApplicationContext());
        launcher.loginPending = false;
        if (!launcher.pendingLogin) {
            launcher.resumeScreen();
        }
    }
}
