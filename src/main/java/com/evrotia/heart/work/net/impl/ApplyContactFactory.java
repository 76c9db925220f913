/*
 * Holds the ContactNetwork and listener for an apply-contact request and creates its handler.
 * setCallback returns this for chaining. The handler reads callback when the response arrives, so
 * the value set at that moment is the one used.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class ApplyContactFactory {
    final ContactNetwork contactNet;

    NetListener<String> callback;

    ApplyContactFactory(ContactNetwork contactNet) {
        this.contactNet = contactNet;
    }

    public ApplyContactFactory setCallback(NetListener<String> callback) {
        this.callback = callback;
        return this;
    }

    public ResponseHandlerInterface newHandler() {
        return new ApplyContactHandler(this);
    }
}
