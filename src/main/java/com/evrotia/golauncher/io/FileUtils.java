/*
 * Static helpers for file and stream I/O. readFile and readStream pull a whole file or stream into
 * memory through copyStream's 4 KB buffer. writeFile and copyFile get their target from createFile
 * with isKeep false, which deletes an existing file and creates missing parent directories.
 * createFile, exists and copyFile absorb their failures by printing them or returning false, while
 * readFile and writeFile throw.
 */
package com.evrotia.golauncher.io;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean isExternalStorageMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * A null or empty path returns null instead of throwing, and a missing file throws
	 * FileNotFoundException.
	 */
	public static byte[] readFile(String path) throws Exception {
		byte[] buffer = null;
		if (TextUtils.isEmpty(path)) {
			return buffer;
		}
		File file = new File(path);
		if (!file.exists()) {
			throw new FileNotFoundException();
		}
		InputStream stream = new FileInputStream(file);
		try {
			buffer = readStream(stream);
		} finally {
			stream.close();
		}
		return buffer;
	}

	public static void writeFile(byte[] buffer, String path) throws Exception {

		// createFile removes any existing file first, so the buffer replaces the whole content.
		File file = createFile(path, false);
		FileOutputStream stream = new FileOutputStream(file);
		try {
			stream.write(buffer);
			stream.flush();
		} finally {
			stream.close();
		}
	}

	/**
	 * 根据地址创建文件
	 * 
	 * @param fileName
	 *            :地址
	 * @param isKeep
	 *            ：如果为false，文件存在会将文件删除
	 */
	public static File createFile(String fileName, boolean isKeep) {

		File file = new File(fileName);
		// With isKeep true, an existing file is returned untouched.
		if (isKeep) {
			if (file.exists()) {
				return file;
			}
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		// If the delete failed, the file still exists and is returned as it was.
		if (!file.exists()) {
			try {
				File parent = file.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// Creation errors are only printed, and the File is returned even if it was not
				// created.
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean exists(String fileName) {

		try {
			if (!TextUtils.isEmpty(fileName)) {
				File file = new File(fileName);
				return file.exists();
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * @param fileName
	 *            删除文件
	 */
	public static boolean deleteFile(String fileName) {

		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				if (file.delete()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the total byte count; for a 10000-byte stream, reads of up to 4096 bytes give 4096,
	 * 4096 and 1808, for a total of 10000.
	 */
	public static int copyStream(InputStream is, OutputStream os)
			throws IOException {

		int count = 0;
		byte[] buffer = new byte[1024 * 4];
		while (true) {
			int num = is.read(buffer);
			if (-1 == num) {
				break;
			}
			os.write(buffer, 0, num);
			count += num;
		}
		return count;
	}

	public static byte[] readStream(InputStream is) throws IOException {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		copyStream(is, stream);
		return stream.toByteArray();
	}

	/**
	 * 复制文件，目标已存在时被覆盖；失败时返回false
	 */
	public static boolean copyFile(String src, String dst) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(src);
			// The destination is recreated empty before copying, so a failed read leaves a partial
			// copy.
			os = new FileOutputStream(createFile(dst, false));
			copyStream(is, os);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
