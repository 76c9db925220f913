package com.evrotia.heart.util;

import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

/**
 * Errors are passed on. On success the removal result is dropped and the group is fetched, so the
 * delegate sees the fetch outcome. A null delegate is still handed to fetchGroup.
 */
final class GroupJoinCallback extends DefaultNetListener {
	final DefaultNetListener delegate;

	final String groupId;

	GroupJoinCallback(DefaultNetListener delegate, String groupId) {
		super();
		this.delegate = delegate;
		this.groupId = groupId;
	}

	@Override
	public void onError(HttpAction action, int statusCode) {
		if (delegate != null) delegate.onError(action, statusCode);
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
		GroupManager groupManager = new GroupManager();
		groupManager.fetchGroup(groupId, delegate);
	}
}
