package com.evrotia.golauncher.common.ui;

import android.content.Context;

import com.evrotia.golauncher.LauncherHolder;

public class ToastUtils {
    
    /**
     * Uses LauncherHolder's context both to resolve msgId and to show the toast.
     */
    public static void showToast(int msgId, int duration) {
        showToast(LauncherHolder.getContext(),
                LauncherHolder.getContext().getString(msgId), duration);
    }
    
    public static void showToast(Context context, String toastContent, int duration) {
        SafeToast.makeToast(context, toastContent, duration).show();
    }
}
