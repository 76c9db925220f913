/*
 * Hands out one shared uploader whose context is replaced on each getInstance call, and starts an
 * UploadImageTask for each file upload. FileType lists img, audio and video.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;

import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;

import java.io.File;

/**
 * 文件上传网络接口
 *
 */
public class UploadFileImpl extends ApiClient {

    public static UploadFileImpl getInstance(Context context) {
        UploadFileHolder.instance.context = context;
        return UploadFileHolder.instance;
    }

    public void uploadFile(NetListener<String> callback, String uid, File file) {
        new UploadImageTask(this, callback, uid, file).execute();
    }

    public static enum FileType {
        img, audio, video
    }

}
