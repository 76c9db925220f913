/*
 * Takes the reply to a one-user contact lookup and passes a contact to
 * BubbleMessageHelper.addFriend. On success it uses the server record keyed by uid; on failure it
 * falls back to the contact that was cached before the request.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

final class AddFriendContactCallback extends DefaultNetListener {
	final ContactBean contact;
	final Context context;
	final String uid;

	AddFriendContactCallback(ContactBean contact, Context context, String uid) {
		this.contact = contact;
		this.context = context;
		this.uid = uid;
	}

	@Override
	public void onFailure(HttpAction action, int statusCode) {
		// The cached contact is null for a user not stored locally, and then a failed lookup adds
		// nobody.
		if (contact != null) {
			BubbleMessageHelper.addFriend(context, contact);
		}
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
		// A null result, or a reply with no entry under uid, also adds nobody.
		if (result != null) {
			Map<String, ContactBean> body = (Map<String, ContactBean>) result;
			if (body.get(uid) != null) {
				BubbleMessageHelper.addFriend(context,
						body.get(uid));
			}
		}
	}
}
