package com.evrotia.heart.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class ExternalStorageUtil {

    /** @return Number of bytes available on external storage */
    public static long getAvailableExternalStorageBytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are longs, so volumes over 2 GB do not overflow int.
        return availableBlocks * blockSize;
    }
}
