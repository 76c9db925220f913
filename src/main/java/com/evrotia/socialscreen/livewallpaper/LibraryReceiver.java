/*
 * Broadcast receiver that GLLiveWallpaperLibraryView registers while attached; it decides which
 * broadcasts refresh the wallpaper list and when.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.GroupManager;

class LibraryReceiver extends BroadcastReceiver {
	final GLLiveWallpaperLibraryView view;
	
	LibraryReceiver(GLLiveWallpaperLibraryView view){
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(EMChatManager.getInstance().getNewMessageBroadcastAction().equals(action)){
			String msgid = intent.getStringExtra("msgid");
			EMMessage msg = EMChatManager.getInstance().getMessage(msgid);
			// Only image messages classified as WALLPAPER count; a missing message or any other
			// type is ignored.
			if(msg != null && msg.getType() == EMMessage.Type.IMAGE && ChatManager.getMsgType(msg) == ChatManager.MsgType.WALLPAPER){
				// The refresh is deferred by 3000 ms through DelayedRefreshTask instead of running
				// at once.
				view.postDelayed(new DelayedRefreshTask(this), 3000L);
			}
		} else if("action_update_wallpaper".equals(action)){
			// Wallpaper updates, group destruction and user removal all refresh immediately.
			view.refreshList();
		} else if(GroupManager.getDestroyAction().equals(action)
				|| GroupManager.getUserRemovedAction().equals(action)){
			view.refreshList();
		}
	}
}
