/*
 * Listener that ignores both outcomes; it is used for message reports, whose reply needs no
 * handling.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

final class EmptyResponseCallback implements NetListener {
	@Override
	public void onFailure(HttpAction action, int statusCode) {
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
	}
}
