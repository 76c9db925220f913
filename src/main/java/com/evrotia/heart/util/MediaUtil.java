/*
 * Works with images in shared storage. It lists device JPEG and PNG images newest first, registers
 * files with the media store, finds the file behind a chat image message, copies that file into a
 * public Pictures/Sup album, and reads or applies EXIF rotation. saveMessageImage chains
 * getMessageImageFile with saveImageToSup, and saveImageToSup uses FileUtil.copyFile followed by
 * insertImage so the copy shows in the gallery. Sent images come from the message's local path and
 * received images from the image loader's disk cache.
 */
package com.evrotia.heart.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.evrotia.heart.beans.AvatarItem;
import com.evrotia.heart.log.SupLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MediaUtil {
		/**
		 * getLocalImages reads these columns by index: 0 is the row id and 1 is the file path.
		 */
		private static final String[] projection = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };

		public static ArrayList<AvatarItem> getLocalImages(Context context) {
			ArrayList<AvatarItem> imageUris = new ArrayList<AvatarItem>();
			ContentResolver cr = context.getContentResolver();
			Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "mime_type=? or mime_type=?",
					new String[] { "image/jpeg", "image/png" }, "date_modified desc");

			if (cur != null) {
				try {
				while (cur.moveToNext()) {
					String path = cur.getString(1);
					File file = new File(path);
					// Rows whose file is missing or empty are skipped, so the list can be shorter
					// than the query result.
					if (file.exists() && file.length() > 0) {
						// The content URI is rebuilt from the row id, so id 42 gives the external
						// images URI followed by "/42".
						Uri uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI,
								"" + Integer.parseInt(cur.getString(0)));
						AvatarItem imageBean = new AvatarItem();
						imageBean.setPath(path);
						imageBean.setUri(uri.toString());
						imageUris.add(imageBean);
					}
				}
				} finally {
					cur.close();
				}
			}
			return imageUris;
		}

		/**
		 * The MIME type is always image/jpeg, whatever format the file has.
		 */
		public static void insertImage(Context context, String path) {
			ContentValues values = new ContentValues();
			values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, path);
			context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		public static File getPublicPicturesDir(String albumName) {
			// Get the directory for the user's public pictures directory.
			File file = new File(Environment.getExternalStoragePublicDirectory(
			        Environment.DIRECTORY_PICTURES), albumName);
			// mkdirs also returns false when the directory already exists, so the message is
			// logged on every call after the first, and the File is returned either way.
			if (!file.mkdirs()) {
			    SupLog.info("Directory not created");
			}
			return file;
		}
		
		public static File getMessageImageFile(EMMessage message) {
			File file = null;
			if (message.getType() == Type.IMAGE) {
				ImageMessageBody body = (ImageMessageBody) message.getBody();
				if (body != null) {
					// A sent image uses its local path; a received one uses the disk-cache entry
					// for its remote URL, which is null if that image was never cached.
					if (message.direct == Direct.SEND) {
						if (!TextUtils.isEmpty(body.getLocalUrl())) {
							file = new File(body.getLocalUrl());
						}
					} else if (message.direct == Direct.RECEIVE) {
						if (!TextUtils.isEmpty(body.getRemoteUrl())) {
							file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(body.getRemoteUrl(),
									com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
						}
					}

				}
			}
			
			// A path that no longer exists yields null, just as a non-image message does.
			if (file != null && file.exists()) {
				return file;
			} else {
				return null;
			}
		}
		
		public static void saveMessageImage(Context context, EMMessage message) {
			File file = getMessageImageFile(message);
			saveImageToSup(context, file);
		}

		/**
		 * A null sourceFile does nothing and shows no toast. A copy failure is printed and toasted.
		 */
		public static void saveImageToSup(Context context, File sourceFile) {
			if (FileUtil.isExternalStorageMounted()) {
				if (sourceFile != null) {
					try {
						// Seconds since midnight UTC, in the range 0 to 86399, padded to five
						// digits; for example, 13:05:09 UTC gives "47109".
						int ms = (int) ((System.currentTimeMillis() % (24 * 3600 * 1000)) / 1000);
						// The date uses the default locale's format, and '/' is replaced because
						// it would otherwise act as a path separator.
						File destFile = new File(getPublicPicturesDir("Sup"), "SUP_IMAGE_"
								+ SimpleDateFormat.getDateInstance().format(Calendar.getInstance().getTime()).replace('/', '_') + "_"
								+ String.format("%05d", ms) + ".jpg");
						FileUtil.copyFile(sourceFile, destFile);
						insertImage(context, destFile.getPath());
						Toast.makeText(context, "save in " + destFile, Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, "save failed", Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				// When external storage is not mounted, no copy is attempted and only this toast
				// is shown.
				Toast.makeText(context, "isExternalStorageWritable false", Toast.LENGTH_SHORT).show();

			}
		}
		

		/**
		 * Maps EXIF orientation to degrees: ROTATE_90, 180 and 270 give 90, 180 and 270. Any other
		 * value, including flips, a missing tag or an unreadable file, gives 0.
		 */
		public static int readExifRotation(String filepath){

			int exifRotation = 0;
			try {
				ExifInterface exifInterface = new ExifInterface(filepath);
				int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					exifRotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					exifRotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					exifRotation = 270;
					break;
				default:
					exifRotation = 0;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return exifRotation;

		}
		
		/**
		 * Takes ownership of sourceBmp: whenever a rotated copy is created, the source is
		 * recycled, so callers must use only the returned bitmap.
		 */
		public static Bitmap rotateBitmap(Bitmap sourceBmp, int exifRotation){

			Matrix matrix = new Matrix();
			matrix.postRotate(exifRotation);
			Bitmap rotatedBmp = null;
			try {
				rotatedBmp = Bitmap.createBitmap(sourceBmp, 0, 0, sourceBmp.getWidth(), sourceBmp.getHeight(),
						matrix, true);
			} catch (OutOfMemoryError e) {
			}
			// On OutOfMemoryError, the original is returned unrotated and is not recycled.
			if (rotatedBmp == null) {
				rotatedBmp = sourceBmp;
			}
			if (sourceBmp != rotatedBmp) {
				sourceBmp.recycle();
			}
			return rotatedBmp;
		
		}
		

}
