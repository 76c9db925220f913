package com.evrotia.golauncher.cache.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

	/**
	 * Compress original data by Gzip format, and return bytes in compressed data.
	 * 
	 * @param srcData
	 *            Unparsed original data.
	 * @return Compressed data with bytes storage.
	 */
	public static byte[] compress(byte[] srcData) throws Exception {
		// 1000 is only the initial capacity; the buffer grows as data is written.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
		GZIPOutputStream zos = null;
		try {
			zos = new GZIPOutputStream(bos);
			zos.write(srcData);
			zos.flush();
		} finally {
			if (zos != null) {
				try {
					// Closing writes the gzip trailer, so it must happen before toByteArray. Any
					// failure during close is swallowed.
					zos.close();
				} catch (Exception e) {
				}
			}
		}

		return bos.toByteArray();
	}

	/**
	 * Uncompress compressed data, and return bytes in original data.
	 * 
	 * @param zipData
	 *            Compressed data.
	 * @return Original data.
	 */
	public static byte[] decompress(byte[] zipData) throws Exception {
		ByteArrayInputStream bis = null;
		GZIPInputStream zis = null;
		try {
			bis = new ByteArrayInputStream(zipData);
			zis = new GZIPInputStream(bis);
			// The whole decompressed payload is held in memory at once.
			return readAll(zis);
		} finally {
			if (bis != null) {
				bis.close();
			}
			if (zis != null) {
				zis.close();
			}
		}
	}

	/**
	 * Read all data in the input stream, and return bytes in moved data.
	 * 
	 * @param inputStream
	 *            The input stream for reading.
	 */
	public static byte[] readAll(InputStream inputStream) throws Exception {
		// The array is copied out before close, which has no effect on a byte array stream.
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			copy(inputStream, baos);
			return baos.toByteArray();
		} finally {
			if (baos != null) {
				baos.close();
			}
		}
	}

	/**
	 * Copy all data in the input stream to output stream.
	 * 
	 * @param inputStream
	 *            The input stream for reading.
	 * @param outputStream
	 *            The output stream for writing.
	 * @return Copy size.
	 */
	public static int copy(InputStream inputStream, OutputStream outputStream) throws Exception {
		// Reads in 4096-byte chunks until end of stream and never closes either stream, so the
		// caller owns both. The total is returned as an int.
		final int bufferSize = 1024 * 4;
		byte[] buffer = new byte[bufferSize];
		int count = 0;

		int n = 0;
		while (-1 != (n = inputStream.read(buffer))) {
			outputStream.write(buffer, 0, n);
			count += n;
		}

		return count;
	}
}
