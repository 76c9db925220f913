/*
 * Decodes a drawable resource at reduced resolution so it comes out close to a requested height
 * and width.
 */
package com.evrotia.golauncher.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SampledBitmapDecoder {

	/**
	 * 
	 * <br>
	 * 类描述:根据指定宽高解码大图
	 * 
	 * @param res
	 * @param resId
	 * @param reqHeight
	 *            目标高度
	 * @param reqWidth
	 *            目标宽度
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqHeight, int reqWidth) {
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// The bounds-only pass fills outHeight and outWidth without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		int height = options.outHeight;
		int width = options.outWidth;
		float heightScale = height * 1.0f / reqHeight;
		float widthScale = width * 1.0f / reqWidth;
		// The larger ratio wins, rounded. A 2000-high, 1000-wide image asked for 500 by 500 gives
		// ratios 4 and 2, so a sample size of 4; results of 0 or 1 decode at full size.
		options.inSampleSize = Math.round(heightScale > widthScale ? heightScale : widthScale);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeResource(res, resId, options);
		} catch (OutOfMemoryError e) {
			System.gc();
			// There is one retry at double the sample size; a second OutOfMemoryError propagates
			// to the caller.
			options.inSampleSize *= 2;
			bitmap = BitmapFactory.decodeResource(res, resId, options);
		}
		return bitmap;
	}
}
