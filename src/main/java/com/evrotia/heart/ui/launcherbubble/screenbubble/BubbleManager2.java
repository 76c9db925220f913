/*
 * Process-wide facade that forwards bubble commands to whichever manager was registered with
 * setBubble. Each public call first checks that a manager is set and otherwise does nothing.
 * hasBubble returns false in that case, so callers may use the facade before the service has built
 * its views.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import com.evrotia.heart.ui.launcherbubble.BubbleConfirmDialog;
import com.evrotia.heart.ui.launcherbubble.BubbleUpdateDialog;

public class BubbleManager2 {

    private static BubbleManager2 instance = null;

    public static BubbleManager2 getInstance() {
        if (instance == null)
            instance = new BubbleManager2();
        return instance;
    }

    private BubbleManager bubble;

    private BubbleManager2() {

    }

    protected void setBubble(BubbleManager bubble) {
        this.bubble = bubble;
    }

    protected void release() {
        // Only the static reference is dropped. The next getInstance builds a new facade whose
        // bubble is null, so forwarding stops until setBubble is called on that new instance.
        instance = null;
    }

    public void hideBubble() {
        if (bubble != null)
            bubble.hideBubbles();
    }

    public void showBubble() {
        if (bubble != null)
            bubble.revealBubbles();
    }

    public void dismissBubble() {
        if (bubble != null)
            bubble.closeChat();
    }

    public boolean hasBubble(String user) {
        // False when no manager is set, without consulting any user list.
        return bubble != null && bubble.isCurrentUser(user);
    }

    public void showMessage(String user, boolean animate) {
        if (bubble != null)
            bubble.addBubble(user, animate);
    }

    public void removeMessage(String user) {
        if (bubble != null)
            bubble.removeBubble(user);
    }

    public void refreshBubble() {
        if (bubble != null)
            bubble.refreshViews();
    }

    public void refreshChatUser(String user) {
        // Passes the user to refreshChatUser on the bubble.
        if (bubble != null)
            bubble.refreshChatUser(user);
    }

    public void showConfirmDialog(BubbleConfirmDialog dialog) {
        if (bubble != null)
            bubble.showConfirmDialog(dialog);
    }

    public void showUpdateDialog(BubbleUpdateDialog dialog) {
        if (bubble != null)
            bubble.showUpdateDialog(dialog);
    }
    
    public void hideDialog() {
        // Forwards to hideDialog on the bubble.
        if (bubble != null)
            bubble.hideDialog();
    }
}
