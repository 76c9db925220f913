/*
 * Holds one Drawable per icon type, loaded from resources on first request and reused afterwards
 * from a SparseArray keyed by type. initInstance must run before getInstance is used, and
 * getDrawable is the only public path into the lazy loader.
 */
package com.evrotia.golauncher.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.evrotia.golauncher.R;

public class IconDrawableCache {
	private static IconDrawableCache instance;
	private Context context;
	private SparseArray<Drawable> drawableCache = new SparseArray<Drawable>();

	private IconDrawableCache(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call creates the cache; later calls, even with another context, change
	 * nothing.
	 */
	public static void initInstance(Context context) {
		if (instance == null) {
			instance = new IconDrawableCache(context);
		}
	}

	/**
	 * Returns null until initInstance has been called.
	 */
	public static IconDrawableCache getInstance() {
		return instance;
	}

	private Drawable loadDrawable(int type) {
		// A cache hit skips the resource lookup, so each known type reads its resource once.
		Drawable drawable = drawableCache.get(type);
		if (drawable == null) {
			Resources resources = context.getResources();
			// Types 4 through 12 each map to one resource; a miss on one of these loads it and
			// stores it under the same key.
			switch (type) {
				case 4 :
					drawable = resources.getDrawable(R.drawable.icon_type_4);
					drawableCache.put(type, drawable);
					break;
				case 5 :
					drawable = resources.getDrawable(R.drawable.icon_type_5);
					drawableCache.put(type, drawable);
					break;
				case 6 :
					drawable = resources.getDrawable(R.drawable.icon_type_6);
					drawableCache.put(type, drawable);
					break;
				case 7 :
					drawable = resources.getDrawable(R.drawable.icon_type_7);
					drawableCache.put(type, drawable);
					break;
				case 8 :
					drawable = resources.getDrawable(R.drawable.icon_type_8);
					drawableCache.put(type, drawable);
					break;
				case 9 :
					drawable = resources.getDrawable(R.drawable.icon_type_9);
					drawableCache.put(type, drawable);
					break;
				case 10 :
					drawable = resources.getDrawable(R.drawable.icon_type_10);
					drawableCache.put(type, drawable);
					break;
				case 11 :
					drawable = resources.getDrawable(R.drawable.icon_type_11);
					drawableCache.put(type, drawable);
					break;
				case 12 :
					drawable = resources.getDrawable(R.drawable.icon_type_12);
					drawableCache.put(type, drawable);
					break;

				// Other types store nothing, so every request for them repeats the miss and yields
				// null.
				default :
					break;
			}
			// Reading back from the cache leaves null for the default branch and the stored
			// drawable for a known type.
			drawable = drawableCache.get(type);
		}
		return drawable;
	}

	/**
	 * 返回指定类型的图片，首次使用时加载并缓存，未知类型返回null
	 */
	public Drawable getDrawable(int type) {
		return loadDrawable(type);
	}
}
