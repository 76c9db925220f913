/*
 * Turns the worker-side callbacks into Messages with code 0 for a result, 1 for an error and 2 for
 * a cancel, and routes them through dispatchMessage to onSuccess, onFailure or onCancel. In
 * asynchronous mode each Message goes through a ResponseMessageHandler on the chosen Looper, so
 * those hooks run on that Looper's thread. In synchronous mode they run at once on the calling
 * thread. The constructor takes the given Looper or the current thread's, and setSynchronous falls
 * back to synchronous when there is none.
 */
package com.evrotia.heart.work.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 异步通信回调接口
 */
public abstract class BaseResponseHandler implements ResponseCallback {
    
    private Handler handler;
    
    private boolean synchronous;
    
    private Looper looper = null;

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setSynchronous(boolean sync) {
        // Without a Looper no Handler can be built, so a request for asynchronous mode is
        // downgraded.
        if (!sync && looper == null) {
            sync = true;
            Log.w("BaseResponseHandler", "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
        }
        // handler exists only in asynchronous mode, so sendMessage can tell the two modes apart by
        // it.
        if (!sync && handler == null) {
            handler = new ResponseMessageHandler(this, looper);
        } else if (sync && handler != null) {
            handler = null;
        }
        this.synchronous = sync;
    }

    public BaseResponseHandler() {
        this(null);
    }

    public void onCancel() {
        Log.d("BaseResponseHandler", "Request got cancelled");
    }

    public final void sendSuccessMessage(Object response) {
        sendMessage(obtainMessage(0, new Object[] { response }));
    }

    @Override
    public final void onError(Throwable e) {
        sendMessage(obtainMessage(1, new Object[] { e }));
    }

    @Override
    public final void onCancelled() {
        sendMessage(obtainMessage(2, null));
    }

    public abstract void onSuccess(Object response);

    public abstract void onFailure(Throwable e);

    /**
     * Result and error payloads are one-element arrays read at index 0. A null payload is logged
     * instead, and unknown codes are ignored.
     */
    protected void dispatchMessage(Message message) {
        switch (message.what) {
        case 0:
            Object response[] = (Object[]) message.obj;
            if (response != null) {
                onSuccess(response[0]);
                break;
            } else {
                Log.e("BaseResponseHandler", "SUCCESS_MESSAGE didn't got enough params");
            }
            break;

        case 1:
            Object failure[] = (Object[]) message.obj;
            if (failure != null) {
                onFailure((Throwable)failure[0]);
            } else {
                Log.e("BaseResponseHandler", "FAILURE_MESSAGE didn't got enough params");
            }
            break;

        case 2:
            onCancel();
            break;
            
        default:
            break;
        }
    }

    protected void sendMessage(Message msg) {
        if (!isSynchronous() && handler != null) {
            // A message raised on an interrupted thread is dropped rather than posted.
            if (!Thread.currentThread().isInterrupted())
                handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        return Message.obtain(handler, responseMessage, response);
    }

    @Override
    public void deliverResult(Object response) {
        if (!Thread.currentThread().isInterrupted())
            sendSuccessMessage(response);
    }

    public BaseResponseHandler(Looper looper) {
        this.looper = looper == null ? Looper.myLooper() : looper;
        setSynchronous(false);
    }
}
