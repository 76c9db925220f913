/*
 * A clickable span that downloads the file at url under fileName from a chat bubble item. It does
 * this only when the device reports a network connection; otherwise it shows a short toast with
 * the network-error text.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.util.DeviceCompat;

class DownloadLinkSpan extends ClickableSpan {
    final BubbleMessageViewHolder chatItem;
    final String url;
    final String fileName;

    DownloadLinkSpan(BubbleMessageViewHolder chatItem, String url, String fileName) {
        this.chatItem = chatItem;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View widget) {
        // Connectivity is checked at click time, not when the span is built, so a span created
        // while offline still works once the network returns.
        if (DeviceCompat.isNetworkConnected(chatItem.chatView.getContext())) {
            BubbleMessageHelper.downloadFile(chatItem.chatView.getContext(), url, fileName);
        } else {
            Toast.makeText(chatItem.chatView.getContext(), chatItem.chatView.getResources()
                    .getString(StringResources.update_download_network_error_tip), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
