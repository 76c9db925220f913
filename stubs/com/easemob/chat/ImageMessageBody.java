/*
 * Stand-in for the Easemob IM SDK (not available): an image message body. Sending "uploads" the
 * local file by using its file: URI as remote and thumbnail URL unless the app set a remote URL.
 */
package com.easemob.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class ImageMessageBody extends MessageBody {
    private String localUrl, remoteUrl, thumbnailUrl, fileName, secret;
    private int width, height;
    private boolean sendOriginalImage;

    ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    void upload() {
        if (remoteUrl == null) {
            remoteUrl = Uri.fromFile(new File(localUrl)).toString();
        }
        if (thumbnailUrl == null) {
            thumbnailUrl = remoteUrl;
        }
        if (secret == null) {
            // This stub makes the secret a random UUID, while the real SDK takes it from the
            // server's reply to the file upload.
            secret = UUID.randomUUID().toString();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSecret() {
        return secret;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("localUrl", localUrl).put("remoteUrl", remoteUrl).put("thumbnailUrl", thumbnailUrl)
                .put("fileName", fileName).put("secret", secret).put("width", width)
                .put("height", height).put("original", sendOriginalImage);
    }

    void read(JSONObject json) {
        localUrl = json.optString("localUrl", null);
        remoteUrl = json.optString("remoteUrl", null);
        thumbnailUrl = json.optString("thumbnailUrl", null);
        fileName = json.optString("fileName", null);
        secret = json.optString("secret", null);
        width = json.optInt("width");
        height = json.optInt("height");
        sendOriginalImage = json.optBoolean("original");
    }
}
