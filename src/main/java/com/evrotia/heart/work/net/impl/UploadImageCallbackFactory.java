/*
 * Pairs the UploadFileImpl with the listener for one image upload and hands both to a new
 * UploadImageResponseHandler.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class UploadImageCallbackFactory {
	final UploadFileImpl owner;
	NetListener listener;

	public UploadImageCallbackFactory(UploadFileImpl owner,
            NetListener listener) {
        this.owner = owner;
        this.listener = listener; 
    }

	protected com.loopj.android.http.BaseJsonHttpResponseHandler createCallback() {
		return new UploadImageResponseHandler(this);
	}
}
