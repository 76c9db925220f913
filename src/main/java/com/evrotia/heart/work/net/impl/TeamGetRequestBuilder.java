/*
 * Pairs the ContactNetwork dispatcher with the listener for a team fetch, and creates the
 * TeamGetResponseHandler that reports under what_team_get.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class TeamGetRequestBuilder {
    final ContactNetwork dispatcher;
    NetListener callback;

    public TeamGetRequestBuilder(ContactNetwork dispatcher, NetListener callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public BaseJsonHttpResponseHandler createHandler() {
        return new TeamGetResponseHandler(this);
    }
}
