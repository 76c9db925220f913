/*
 * Pairs the AppVersionChecker with the listener for one version check and hands both to a new
 * VersionCheckResponseHandler.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class VersionCheckCallbackFactory {
	final AppVersionChecker owner;
	NetListener listener;

	public VersionCheckCallbackFactory(AppVersionChecker owner,
            NetListener listener) {
        this.owner = owner;
        this.listener = listener; 
    }

	protected com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new VersionCheckResponseHandler(this);
	}
}
