/*
 * Keeps the AccountApi and listener for the final request of an avatar upload. It creates
 * UploadHeadHandler instances that read both fields from this factory when the response arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class UploadHeadFactory {

    final AccountApi manager;

    NetListener callback;

    public UploadHeadFactory(AccountApi manager,
            NetListener callback) {
        this.manager = manager;

        this.callback = callback;
    }

    protected BaseJsonHttpResponseHandler newHandler() {
        return new UploadHeadHandler(this);
    }

}
