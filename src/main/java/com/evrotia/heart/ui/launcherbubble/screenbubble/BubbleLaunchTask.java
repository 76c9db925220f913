/*
 * Runnable that opens the screen bubble service, carrying content captured at construction, once
 * the app may draw over other apps. run checks overlay permission against the shared context. With
 * permission, it sends a start intent when content is attached and an open intent otherwise.
 * Without permission, it shows one of two toast tips chosen by type.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;

final class BubbleLaunchTask implements Runnable {
    final LiveWallpaperBean wallpaper;
    final MagicMessageBean magicMessage;
    final EMMessage message;
    final int type;
    final String from;
    final boolean showNow;
    /**
     * Raw list passed through untouched to the start intent.
     */
    final ArrayList messages;

    BubbleLaunchTask(LiveWallpaperBean wallpaper, MagicMessageBean magicMessage, EMMessage message, int type,
            String from, boolean showNow, ArrayList messages) {
        this.wallpaper = wallpaper;
        this.magicMessage = magicMessage;
        this.message = message;
        this.type = type;
        this.from = from;
        this.showNow = showNow;
        this.messages = messages;
    }

    @Override
    public void run() {
        // Below API 23 nothing is done at all, since Settings.canDrawOverlays exists only from
        // that level.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(ChatManager2.getContext())) {
                // Any attached content takes the start path with all extras. With none attached,
                // only type, from and showNow are sent.
                if (wallpaper != null || magicMessage != null || message != null)
                    ScreenBubbleService.sendStartIntent(type, ChatManager2.getContext(), from, showNow, wallpaper,
                            magicMessage, message, messages);
                else
                    ScreenBubbleService.sendOpenIntent(type, ChatManager2.getContext(), from, showNow);
            } else if (type != 1 && type != 2 && type != 20) {
                // Without permission, types 1, 2 and 20 get the send tip below, and any other type
                // gets the open tip here.
                Toast.makeText(ChatManager2.getContext(),
                        StringResources.access_setting_mashmallow_open_toast_tip, Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(ChatManager2.getContext(),
                        StringResources.access_setting_mashmallow_send_toast_tip, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
