/*
 * Sets a sending message's progress bar to one fixed value on the UI handler's thread; it does
 * nothing if the item has no bar.
 */
package com.evrotia.heart.ui.launcherbubble;

class ProgressUpdater implements Runnable {
    final SendMessageCallback owner;
    final int progress;

    ProgressUpdater(SendMessageCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.chatItem.progressBar != null) {
            owner.chatItem.progressBar.setProgress(progress);
        }
    }
}
