package com.evrotia.golauncher.common.ui;

import android.content.Context;

import com.evrotia.golauncher.AppGlobals;

public class ToastUtils {
    
    /**
     * Uses AppGlobals's context both to resolve msgId and to show the toast.
     */
    public static void showToast(int msgId, int duration) {
        showToast(AppGlobals.getContext(),
                AppGlobals.getContext().getString(msgId), duration);
    }
    
    public static void showToast(Context context, String toastContent, int duration) {
        SafeToast.makeToast(context, toastContent, duration).show();
    }
}
