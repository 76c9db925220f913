/*
 * Holds the uid, file and listener for one image upload and starts it: execute hands a new
 * UploadParamsCallback to a fresh RequestManager, using the UploadFileImpl's context.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.async.RequestManager;
import com.evrotia.heart.work.net.NetListener;

import java.io.File;

class UploadImageTask {
	final UploadFileImpl owner;
	String uid;
	NetListener listener;
	File imageFile;

	public UploadImageTask(UploadFileImpl owner, NetListener listener, String uid, File imageFile) {
        this.owner = owner;
        this.uid = uid;
        this.imageFile = imageFile;
        this.listener = listener;
    }

	protected void execute() {
		RequestManager requestManager = new RequestManager();
		requestManager.sendRequest(owner.context, new UploadParamsCallback(this));
	}
}
