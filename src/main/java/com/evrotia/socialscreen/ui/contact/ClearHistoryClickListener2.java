/*
 * Click handler for the friend-settings screen. It deletes the local chat conversation for the
 * activity's userId, shows a short confirmation toast and then broadcasts a live-wallpaper update.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class ClearHistoryClickListener2 implements View.OnClickListener {
    final SettingFriendActivity activity;
    ClearHistoryClickListener2(SettingFriendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        EMChatManager.getInstance().deleteConversation(activity.userId);
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(StringResources.tip_clear_history),
                Toast.LENGTH_SHORT).show();
        // The broadcast is sent only after deleteConversation has returned and the toast is
        // queued.
        LiveWallpaperHelper.broadcastUpdateWallpaper(activity);
    }
}
