/*
 * Sets the device wallpaper from five sources: a chat message looked up by id, a wallpaper detail
 * object, a bean holding an image URL, a local file, or a resource id. The message and detail
 * paths both end in loadLiveWallpaper. It asks Universal Image Loader to fetch the URL at
 * full-screen size, with disk caching, and hands the image to a WallpaperImageListener bound to
 * this helper. The file and resource paths call Android's WallpaperManager directly and print I/O
 * errors instead of rethrowing them. One shared instance is created lazily and keeps the Context
 * it was first given.
 */
package com.evrotia.heart.util;

import android.app.WallpaperManager;
import android.content.Context;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.ChatDatabase;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WallpaperHelper {

    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored.
     */
    Context context;
    ImageSize imageSize;

    private static WallpaperHelper instance;

    /**
     * Synchronized so that racing first calls cannot build two helpers.
     */
    public static synchronized WallpaperHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperHelper(context);
        }
        return instance;
    }

    private WallpaperHelper(Context context) {
        this.context = context;
        // Target size is the display width by the real screen height, so images are decoded for
        // the whole screen.
        imageSize = new ImageSize(DisplayMetricsUtil.getDisplayWidth(this.context), DisplayMetricsUtil
                .getRealScreenHeight(this.context));
    }

    /**
     * Field initializers run before the constructor body, so these options exist before any load
     * can start.
     */
    DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
            .cacheOnDisk(true).build();

    public void loadChatWallpaper(String messageId) {
        // An unknown message id yields null here, and then nothing is loaded.
        EMMessage message = ChatDatabase.getInstance().getMessageById(context, messageId);
        if (message != null) {
            // A message with no wallpaper may give a null bean, which loadLiveWallpaper ignores.
            LiveWallpaperBean bean = ChatManager.getWallpaperBean(message);
            loadLiveWallpaper(bean);
        }
    }

    public void setWallpaperFromDetail(VoWallpaperDetail wallpaperDetail) {
        if (wallpaperDetail != null) {
            loadLiveWallpaper(wallpaperDetail.getWallpaper());
        }
    }

    public void loadLiveWallpaper(LiveWallpaperBean wallpaperBean) {
        if (wallpaperBean != null) {
            // Loading is asynchronous; this method returns before the image arrives, and the
            // listener receives this helper.
            ImageLoader.getInstance().loadImage(wallpaperBean.getmWallpaperUrl(), imageSize, displayOptions,
                    new WallpaperImageListener(this));
        }
    }

    public void setWallpaperFromFile(File photoFile) {
        // A missing file is skipped without any error.
        if (photoFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(photoFile);
                // The stream is closed in finally whether setStream succeeds or throws.
                WallpaperManager.getInstance(context).setStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setWallpaperResource(int resid) {
        try {
            WallpaperManager.getInstance(context).setResource(resid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
