/*
 * Relays each onError and onSuccess call unchanged to the wrapped listener and checks it for null
 * on every call, which lets GroupUtil.inviteMembers accept a missing listener.
 */
package com.evrotia.heart.util;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

final class ForwardingCallback extends DefaultNetListener {
	final DefaultNetListener delegate;

	ForwardingCallback(DefaultNetListener delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public void onError(HttpAction action, int statusCode) {
		if (delegate != null) delegate.onError(action, statusCode);
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
		if (delegate != null) delegate.onSuccess(action, result);
	}
}
