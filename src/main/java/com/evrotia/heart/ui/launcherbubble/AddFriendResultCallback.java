/*
 * Tells the user how a friend application went with a short toast, and adds the numeric status to
 * the failure text.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

final class AddFriendResultCallback implements NetListener<String> {
	final Context context;

	AddFriendResultCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpAction action, int statusCode) {
		// The status is appended right after the localized text, so status 500 shows the message
		// followed by "statusCode = 500".
		Toast.makeText(context, context.getResources().getString(StringResources.chat_friend_tip_failed) + "statusCode = " + statusCode, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(HttpAction action, String result) {
		Toast.makeText(context, context.getResources().getString(StringResources.chat_friend_tip_successed), Toast.LENGTH_SHORT).show();
		
	}
}
