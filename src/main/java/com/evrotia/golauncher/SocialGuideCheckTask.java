/*
 * Decides whether to show the social guide layer, and shows it. It does nothing unless the DIY
 * host exists, the current screen is 0, at least one screen exists and the social-screen package
 * is installed. It then compares the current time with the last guide time stored for the
 * logged-in or logged-out state, chosen by whether ChatManager2 has a current account. The guide
 * appears only when a full day has passed and the screen view is visible.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.golauncher.guide.GLGuideLayer;
import com.evrotia.golauncher.guide.GuideMessage;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.heart.ChatManager2;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

/**
 * Shows the social guide when its conditions are met.
 */
class SocialGuideCheckTask implements Runnable {
    final SupLauncher launcher;

    SocialGuideCheckTask(SupLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (AppGlobals.getDiyHost() != null) {
            if (AppGlobals.getDiyHost().getCurrentScreen() != 0) {
                return;
            }

            if (ScreenProvider.getScreenManager().getScreenCount() <= 0
                    || !LauncherConfig.isAppInstalled(AppGlobals.getContext(),
                        "com.evrotia.socialscreen")) {
                return;
            }

            // at least one day since the last guide
            boolean needSocialGuideRefresh = false;
            // Separate timestamps are kept for the logged-out and logged-in states, so a change of
            // login state switches which stored time the one-day check measures against.
            if (ChatManager2.getInstance().getCurrentAccount() == null) {
                long diff = System.currentTimeMillis()
                        - GuidePrefs.getLoggedOutGuideTime(AppGlobals.getContext());
                // 86400000 ms is 24 × 60 × 60 × 1000, one day. A guide last shown 23 hours ago
                // gives 82800000, below the threshold, so nothing is shown.
                if (diff >= 86400000L) {
                    needSocialGuideRefresh = true;
                }
            } else {
                long diff = System.currentTimeMillis()
                        - GuidePrefs.getLoggedInGuideTime(AppGlobals.getContext());
                if (diff >= 86400000L) {
                    needSocialGuideRefresh = true;
                }
            }

            if (needSocialGuideRefresh) {
                GLScreen thisScreen = (GLScreen) AppGlobals.getDiyHost()
                        .findView(R.id.diy_screen);
                // The menu state is refreshed before the layer is shown, so the guide opens with
                // current state.
                if (thisScreen.isVisible()) {
                    GLGuideLayer tipsLayer = (GLGuideLayer) AppGlobals.getDiyHost()
                            .findView(R.id.guide_layer_id);
                    tipsLayer.refreshMenuState();
                    tipsLayer.setShown(true, false,
                            new GuideMessage(0));
                }
            }
        }
    }
}
