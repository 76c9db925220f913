/*
 * Resolves and creates the app's external-storage directories, checks whether external storage is
 * mounted, copies files through NIO channels and writes bitmaps as JPEG at quality 90. The data
 * directory path is computed once and cached in a static field, while the wallpaper directory is
 * recomputed and created on every call. saveBitmap prints and swallows every failure;
 * saveBitmapChecked reports failures as false.
 */
package com.evrotia.heart.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.evrotia.heart.log.SupLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtil {

	/**
	 * Null until the first getSdcardPath call, then reused for the life of the process.
	 */
	private static String sdcardPath;

	public static String getSdcardPath() {
		initSdcardPath();
		return sdcardPath;
	}

	private static void initSdcardPath() {
		// The directory is created only on the first call, so a directory deleted later is not
		// recreated by later calls.
		if (sdcardPath == null) {
			sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data"
					+ "/com.evrotia.socialscreen";
			Log.i("SdcardPath", sdcardPath);
			ensureDirectory(sdcardPath);
		}
	}

	public static String getWallpaperPath() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sup/Wallpaper";
		ensureDirectory(path);
		SupLog.info(path);
		return path;
	}

	private static void ensureDirectory(String path) {
		File dir = new File(path);
		// mkdirs also creates missing parents, for example Sup before Sup/Wallpaper.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the whole source with one transferTo starting at position 0, and opening the
	 * FileOutputStream truncates an existing destination.
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {

		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel sourceChannel = null;
		FileChannel destinationChannel = null;

		// The source is opened before the try, so a missing source throws before the destination
		// file is created.
		fis = new FileInputStream(sourceFile);
		try {
			fos = new FileOutputStream(destFile);
			sourceChannel = fis.getChannel();
			destinationChannel = fos.getChannel();
			sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
		} finally {
			// The nested finally still closes the output stream when closing the input stream
			// throws.
			try {
				fis.close();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}

	}

	/**
	 * A null bitmap still leaves an empty file at the path, because the file is created and opened
	 * before the bitmap is checked.
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File file = new File(name);
		try {
			file.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fout == null) {
			return;
		}
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
		}

		try {
			fout.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file is newly created and compress, flush and close all succeed.
	 * An existing file makes createNewFile return false, so the result is false even though the
	 * bitmap is still written over that file.
	 */
	public static boolean saveBitmapChecked(Bitmap bitmap, String name) {
		File file = new File(name);
		boolean isSuccess = true;
		try {
			isSuccess = file.createNewFile();
		} catch (IOException e2) {
			isSuccess = false;
			e2.printStackTrace();
		}
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		// If the stream cannot be opened, nothing is written and false is returned at once.
		if (fout == null) {
			return false;
		}
		if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)) {
			isSuccess = false;
		}

		try {
			fout.flush();
		} catch (IOException e1) {
			isSuccess = false;
			e1.printStackTrace();
		}

		try {
			fout.close();
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
}
