/*
 * Converts between database column values and launcher objects: ints to booleans, Intents to and
 * from URI strings, and icons to PNG bytes and back. Null or empty input maps to null in both
 * directions. Parse or decode failures give null instead of throwing.
 */
package com.evrotia.golauncher.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;

/**
 * 数据库字段与对象之间的转换：布尔、Intent、图标
 */
public class ValueUtils {

	public static boolean toBoolean(int value) {
		return value != 0;
	}

	/** 两个Intent的action、data、分类与组件相同（忽略flags与extras） */
	public static boolean isEqual(Intent a, Intent b) {
		if (a == null || b == null) {
			// Equal only when both are null.
			return a == b;
		}
		return a.filterEquals(b);
	}

	public static String intentToString(Intent intent) {
		// toUri(0) encodes extras and the component too, and parseUri with the same flag 0 reads
		// them back.
		return intent == null ? null : intent.toUri(0);
	}

	public static String serializeIntent(Intent intent) {
		return intentToString(intent);
	}

	public static Intent stringToIntent(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		try {
			return Intent.parseUri(uri, 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Intent parseIntent(String uri) {
		return stringToIntent(uri);
	}

	/** 图标以PNG存入；为null时写入空值 */
	public static void putDrawable(ContentValues values, String key, Drawable icon) {
		if (icon == null) {
			values.putNull(key);
			return;
		}
		Bitmap bitmap;
		if (icon instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) icon).getBitmap();
		} else {
			// Drawables with no intrinsic size report -1, and max keeps the bitmap at least 1x1 so
			// that createBitmap does not fail.
			bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
					Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			icon.draw(canvas);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		values.put(key, out.toByteArray());
	}

	public static BitmapDrawable toBitmapDrawable(Context ctx, byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		// decodeByteArray gives null for bytes it cannot read, and that null is passed on.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap == null ? null : new BitmapDrawable(ctx.getResources(), bitmap);
	}

	public static BitmapDrawable bytesToDrawable(Context ctx, byte[] data) {
		return toBitmapDrawable(ctx, data);
	}

	public static BitmapDrawable createIcon(Context ctx, byte[] data) {
		return toBitmapDrawable(ctx, data);
	}

	public static BitmapDrawable decodeIcon(Context ctx, byte[] data) {
		return toBitmapDrawable(ctx, data);
	}
}
