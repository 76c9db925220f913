/*
 * Saves the group-owner-change tip with a display name fetched from the server. It is used when no
 * usable local name exists, and it passes the name to BubbleMessageHelper.saveGroupOwnerTip.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

final class DeleteGroupOwnerCallback extends DefaultNetListener {
	final String owner;
	final Context context;
	final String uid;

	DeleteGroupOwnerCallback(String owner, Context context, String uid) {
		this.owner = owner;
		this.context = context;
		this.uid = uid;
	}

	@Override
	public void onFailure(HttpAction action, int statusCode) {
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
		if (result != null) {
			Map<String, ContactBean> body = (Map<String, ContactBean>) result;
			// Only a non-empty reply is used, and the contact is looked up under the owner id that
			// was requested.
			if (body.size() > 0) {
				ContactBean contactResult = body.get(owner);
				BubbleMessageHelper.saveGroupOwnerTip(context,
						uid, contactResult.getDisplayName());
			}
		}
	}
}
