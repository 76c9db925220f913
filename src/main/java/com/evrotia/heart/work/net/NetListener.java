package com.evrotia.heart.work.net;

import com.evrotia.heart.work.action.HttpAction;

public interface NetListener<T> {
    public void onSuccess(HttpAction what, T data);

    /** The one error entry the network code calls; a listener overrides this or onFailure. */
    public default void onError(HttpAction what, int code) {
        onFailure(what, code);
    }

    public default void onFailure(HttpAction what, int code) {
    }

    public default void onResult(HttpAction what, T data) {
        onSuccess(what, data);
    }
}
