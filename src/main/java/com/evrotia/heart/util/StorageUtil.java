/*
 * Reports the free space on the volume that holds the image loader's disk cache, in bytes or whole
 * megabytes, and returns 0 when that directory is missing.
 */
package com.evrotia.heart.util;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

	public static long getAvailableSpaceMb() {
		// Integer division rounds down, so 1,572,864 bytes gives 1.
		return getAvailableSpace() / 1024 / 1024;
	}
	
	public static long getAvailableSpace() {
		File path = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
		if (path != null && path.exists()) {
			StatFs stat = new StatFs(path.getPath());
			long blockSize = 0;
			// getAvailableBytes exists from API 18; older releases multiply block size by
			// available blocks in a long.
			if (Build.VERSION.SDK_INT >= 18) {
				blockSize = stat.getAvailableBytes();
			} else {
				blockSize = stat.getBlockSize();
				blockSize *= stat.getAvailableBlocks();
			}
			return blockSize;
		}
		return 0;
	}
}
