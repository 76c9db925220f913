package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class DeleteContactFactory {
    final ContactNetwork contactNet;

    String remark;

    NetListener callback;

    public DeleteContactFactory(ContactNetwork contactNet, 
            NetListener callback,String remark) {
        this.contactNet = contactNet;
        this.remark = remark;
        this.callback = callback;
    }

    public BaseJsonHttpResponseHandler newHandler() {
        return new DeleteContactCallback(this);
    }
}
