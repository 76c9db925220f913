/*
 * Converts Chinese text to unaccented lowercase pinyin through one shared ICU Transliterator,
 * which convert builds lazily. acquire and release keep a static count of users, and when the
 * count falls back to zero the transliterator is dropped so that the next convert builds it again.
 */
package com.evrotia.golauncher.sort;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（不带声调的小写拼音，其它字符不变），用于标题排序与搜索。
 * 批量转换前acquire，结束后release；最后一个release释放转换表。
 */
public class PinyinConverter {
	private static PinyinConverter instance;
	private static int users;
	private Transliterator transliterator;

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	public static synchronized PinyinConverter acquire() {
		users++;
		return getInstance();
	}

	public static synchronized void release() {
		// The users > 0 check keeps an unmatched release from driving the count negative, and only
		// the release that brings the count to zero clears the transliterator.
		if (users > 0 && --users == 0 && instance != null) {
			instance.transliterator = null;
		}
	}

	public synchronized String convert(String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		// This also rebuilds the transliterator after a final release has cleared it.
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(text);
	}

	public String toPinyin(String text) {
		return convert(text);
	}

	public String getPinyin(String text) {
		return convert(text);
	}
}
