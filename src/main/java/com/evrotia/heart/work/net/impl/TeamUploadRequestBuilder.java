/*
 * Pairs the ContactNetwork dispatcher with the listener for a team upload, and creates the
 * TeamUploadResponseHandler that reports under what_team_upload.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class TeamUploadRequestBuilder {
    final ContactNetwork dispatcher;
    NetListener callback;

    public TeamUploadRequestBuilder(ContactNetwork dispatcher, NetListener callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public BaseJsonHttpResponseHandler createHandler() {
        return new TeamUploadResponseHandler(this);
    }
}
