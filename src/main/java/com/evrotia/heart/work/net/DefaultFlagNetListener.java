package com.evrotia.heart.work.net;

import com.evrotia.heart.work.action.HttpAction;

public class DefaultFlagNetListener<T> implements NetListener<T> {

    @Override
    public void onSuccess(HttpAction what, T data) {
        // do noting, need be override by subCaller;
    }

    public void onSuccessWithFlag(HttpAction what, T data, boolean flag) {
        // do noting, need be override by subCaller;
    }

    @Override
    public void onError(HttpAction what, int code) {
        onFailure(what, code);
    }
}
