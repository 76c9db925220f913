/*
 * On tap, deletes the EaseMob chat conversation for the group shown in ProfileGroupActivity, shows
 * a short tip, and then asks LiveWallpaperHelper to broadcast a wallpaper update.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class ClearHistoryClickListener implements View.OnClickListener {

  final ProfileGroupActivity activity;

  ClearHistoryClickListener(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    EMChatManager.getInstance().deleteConversation(activity.group.getId());
    Toast.makeText(
        activity.getApplicationContext(),
        activity.getResources().getString(
            StringResources.tip_clear_history), Toast.LENGTH_SHORT).show();
    LiveWallpaperHelper.broadcastUpdateWallpaper(activity);
  }
}
