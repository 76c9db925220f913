/*
 * Finishes a rename tip that was put off. notifyRename passes this listener when the group is
 * missing locally, and the tip is saved only if the reply is a list whose first item is a group.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

final class RenameGroupCallback implements NetListener {
	final Context context;
	final String uid;
	final String owner;
	final String newName;

	/**
	 * Arguments come as newName then owner, the reverse of field order, and the call in
	 * notifyRename must keep that order.
	 */
	RenameGroupCallback(Context context, String uid, String newName,
			String owner) {
		this.context = context;
		this.uid = uid;
		this.owner = owner;
		this.newName = newName;
	}

	@Override
	public void onFailure(HttpAction action, int statusCode) {
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
		if (result instanceof List) {
			List<SupGroupBean> groups = (List<SupGroupBean>) result;
			if (!groups.isEmpty() && groups.get(0) instanceof SupGroupBean) {
				BubbleMessageHelper.saveRenameTip(context,
						uid, newName, owner);
			}
		}
	}

}
