/*
 * Finds or creates a download folder named Sup/<dir>, preferring external storage when it is
 * mounted and writable, then falling back to fixed /mnt/sdcard, /mnt/sdcard1 and /mnt/sdcard2
 * paths in turn. Each directory helper creates the folder on first use with an empty .nomedia file
 * and returns null only when mkdirs fails. hasStoragePermission gates the external choice, and
 * hasEnoughSpace checks free space at a path against a fixed 50 MB limit.
 */
package com.evrotia.download.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evrotia.download.DownloadConstants;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    /**
     * Returns a download directory. The external storage directory is used if external location is
     * preferred, the storage is mounted and the application has write permission; otherwise the fixed
     * /mnt/sdcard, /mnt/sdcard1 and /mnt/sdcard2 locations are tried in order.
     * 
     * @param context Application context
     * @param dir Name of the sub directory
     * @param preferExternal Whether prefer external location for cache
     * @return Cache {@link File directory}, or null if none could be created
     */
    public static File resolveCacheDir(Context context, String dir, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        // A NullPointerException or IncompatibleClassChangeError from the storage-state call is
        // treated as not mounted, which moves on to the fixed fallback paths.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        } catch (IncompatibleClassChangeError e) {
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(dir);
        }

        // These arguments are built even though logging is off, so the Environment calls still
        // run.
        DownloadLog.debug("file path getExternalStorageDirectory : "
                + Environment.getExternalStorageDirectory());
        DownloadLog.debug("file path getExternalStoragePublicDirectory : "
                + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        DownloadLog.debug("file path getSDCardPath : "
                + new File("/mnt/sdcard/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir));
        DownloadLog.debug("file path getSDCardPath : "
                + new File("/mnt/sdcard1/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir));
        DownloadLog.debug("file path getSDCardPath : "
                + new File("/mnt/sdcard2/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir));

        // Each fallback is tried only while the previous step returned null; if all four fail the
        // result is null.
        if (appCacheDir == null) {
            appCacheDir = getSdcardDir(dir);
        }
        if (appCacheDir == null) {
            appCacheDir = getSdcard1Dir(dir);
        }
        if (appCacheDir == null) {
            appCacheDir = getSdcard2Dir(dir);
        }
        return appCacheDir;
    }

    /**
     * Resolves <external storage>/Sup/<dir>; an existing folder is returned as is, and the
     * .nomedia file is only made when the folder is new.
     */
    private static File getExternalCacheDir(String dir) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(),
                DownloadConstants.DOWNLOAD_CACHE_DIR), dir);
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                DownloadLog.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DownloadLog
                        .info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    /**
     * Uses the system public Downloads folder with no Sup subfolder; a null folder from
     * Environment is returned as null.
     */
    private static File getPublicDownloadDir() {
        File dataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                DownloadLog.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DownloadLog
                        .info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    /**
     * Existence is checked before creating, so an existing folder is returned even if it is not
     * writable.
     */
    private static File getSdcardDir(String dir) {
        File dataDir = new File(
                "/mnt/sdcard/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir);
        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                DownloadLog.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DownloadLog
                        .info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    private static File getSdcard1Dir(String dir) {
        File dataDir = new File(
                "/mnt/sdcard1/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir);
        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                DownloadLog.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DownloadLog
                        .info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    private static File getSdcard2Dir(String dir) {
        File dataDir = new File(
                "/mnt/sdcard2/" + DownloadConstants.DOWNLOAD_CACHE_DIR, dir);
        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                DownloadLog.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DownloadLog
                        .info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    /**
     * checkCallingOrSelfPermission also covers the app's own grant, which is the case when called
     * from the service itself.
     */
    public static boolean hasStoragePermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Free space is available blocks times block size, converted to whole megabytes; for example
     * 20000 blocks of 4096 bytes gives 81920000 bytes, 78 MB, which passes, while exactly 50 MB
     * fails because the test is strictly greater.
     */
    public static boolean hasEnoughSpace(String path) {
        StatFs stat = new StatFs(path);
        long blockSize;
        long availableBlocks;
        // From API 18 the long-returning StatFs methods are used; older devices use the int
        // versions, which are widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            availableBlocks = stat.getAvailableBlocks();
            @SuppressWarnings("deprecation")
            long l = stat.getBlockSize();
            blockSize = l;
        }
        // Both operands are long here, so the product does not overflow on large volumes.
        long availableSize = availableBlocks * blockSize;
        long availableSizeInMb = availableSize / 1024L / 1024L;
        if (availableSizeInMb > 50L) {
            return true;
        }
        return false;
    }
}
