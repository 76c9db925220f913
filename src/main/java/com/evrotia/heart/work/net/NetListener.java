package com.evrotia.heart.work.net;

import com.evrotia.heart.work.action.HttpAction;

public interface NetListener<T> {
    public void onSuccess(HttpAction what, T data);

    public void onError(HttpAction what, int code);
}
