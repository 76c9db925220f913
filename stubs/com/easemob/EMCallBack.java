/* Stand-in for the Easemob IM SDK (not available): result callback of an asynchronous SDK call. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
