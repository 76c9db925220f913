/*
 * Carries one chat message through an asynchronous avatar load and shows its notification when the
 * load ends. It passes the loaded bitmap on success or null on failure, which ChatNotifier
 * replaces with the app icon. Start and cancel are ignored, so a cancelled load shows no
 * notification.
 */
package com.evrotia.heart.emmob.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotifyImageListener implements ImageLoadingListener {

    final ChatNotifier notifier;

    final EMMessage message;

    NotifyImageListener(ChatNotifier notifier, EMMessage message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        notifier.showChatNotification(message, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        notifier.showChatNotification(message, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
