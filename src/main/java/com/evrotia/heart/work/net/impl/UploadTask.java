/*
 * Holds what an upload needs and starts it: the AccountApi, listener, type, uid and file. execute
 * hands a new UploadTaskCallback to a fresh RequestManager, along with the AccountApi's context.
 * The callback reads every field back from this task, so they must be set before execute.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.async.RequestManager;

import java.io.File;

class UploadTask {

    final AccountApi manager;

    String uid;

    File file;

    String type;

    NetListener callback;

    public UploadTask(AccountApi manager,NetListener callback, String type, String uid, File file) {
        this.manager = manager;
        this.uid = uid;
        this.file = file;
        this.type = type;
        this.callback = callback;
    }

    protected void execute() {
        RequestManager requestManager = new RequestManager();
        BaseResponseHandler responseHander = new UploadTaskCallback(this);
        requestManager.sendRequest(manager.context, responseHander);
    }

}
