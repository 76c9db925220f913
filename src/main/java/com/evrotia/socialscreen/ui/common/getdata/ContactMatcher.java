/*
 * Decides whether a search key matches a piece of text, and where. search first tries an exact
 * substring, then a case-insensitive substring, and finally a pinyin match through fillMatch. It
 * returns a MatchInfo whose score is the matched length, and a null result or a score of 0 means
 * no match. The single shared instance has no fields of its own.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.text.TextUtils;

import java.util.ArrayList;

public class ContactMatcher {
	private ContactMatcher() {
	}

	private static ContactMatcher instance = null;

	public static ContactMatcher getInstance() {
		if (instance == null) {
			instance = new ContactMatcher();
		}
		return instance;
	}

	/**
	 * 【非UI线程】 根据入参查询匹配结果
	 * 
	 * @param key 搜索关键词
	 * @param text 目标文本
	 * @param pinyin 目标文本对应拼音
	 */
	public MatchInfo search(String key, String text, String pinyin) {
		MatchInfo match = null;
		if (key == null || "".equals(key) || text == null || "".equals(text)) {
			return match;
		}

		// 1.直接匹配子串
		match = matchSubstring(key, text);
		if (match != null && match.score > 0) {
			return match;
		}
		// 2.忽略大小写匹配
		match = matchIgnoringCase(key, text);
		if (match != null && match.score > 0) {
			return match;
		}

		if (splitToTokens(text) == null) {
			return match;
		}

		// When the pinyin pass finds nothing, this MatchInfo keeps score 0, which callers treat as
		// no match.
		match = new MatchInfo();
		fillMatch(key, text, pinyin, match);
		return match;
	}

	/**
	 * Matches space-separated key parts against consecutive "~"-separated pinyin segments. The
	 * first part may start at any segment, and each later part must be a prefix of the very next
	 * segment. A segment containing "^" matches if any of its "^"-separated alternatives starts
	 * with the part, and "!" is removed before comparing. For example, key "zhang san" with pinyin
	 * "zhang~san" matches segments 0 and 1, giving start 0, length 2 and score 2. On failure,
	 * match is left untouched.
	 */
	public void fillMatch(String key, String text, String pinyin, MatchInfo match) {
		String[] keyArr = key.split(" ");
		String[] zhArr = pinyin.split("\\~");

		int keyStart = 0;
		int keyLength = keyArr.length;
		int matchStart = -1;
		int matchLength = 0;
		for (int i = 0; i < keyLength; i++) {
			String keySub = keyArr[i];
			if (i == 0) {
				for (int j = 0; j < zhArr.length; j++) {
					String zhSub = zhArr[j].replace("!", "");
					if (zhSub.startsWith(keySub)) {
						matchStart = j;
						matchLength++;
						break;
					} else if (zhSub.contains("^")) {
						String[] zhPyArr = zhSub.split("\\^");
						boolean find = false;
						for (String zhPy : zhPyArr) {
							if (zhPy.startsWith(keySub)) {
								find = true;
								break;
							}
						}
						if (find) {
							matchStart = j;
							matchLength++;
							break;
						}
					}
				}
				// No segment begins with the first key part, so the search stops with no match.
				if (matchStart == -1) {
					break;
				}
			} else {
				// A later part that does not continue the run resets the whole match, so the parts
				// must follow each other without gaps.
				if ((matchStart + matchLength) < zhArr.length) {
					int zhIndex = matchStart + matchLength;
					String zhSub = zhArr[zhIndex].replace("!", "");
					if (zhSub.startsWith(keySub)) {
						matchLength++;
					} else if (zhSub.contains("^")) {
						String[] zhPyArr = zhSub.split("\\^");
						boolean find = false;
						for (String zhPy : zhPyArr) {
							if (zhPy.startsWith(keySub)) {
								find = true;
								break;
							}
						}
						if (find) {
							matchLength++;
						} else {
							matchStart = -1;
							matchLength = 0;
							break;
						}
					} else {
						matchStart = -1;
						matchLength = 0;
						break;
					}
				} else {
					matchStart = -1;
					matchLength = 0;
					break;
				}
			}
		}
		// A segment beginning with "!" counts for (segment length - 1) characters of the text, and
		// every other segment counts for one character; both loops apply this rule to turn
		// segments into a start and a length.
		if (matchStart >= 0 && matchLength > 0) {
			keyStart = 0;
			for (int i = 0; i < matchStart; i++) {
				String str = zhArr[i];
				if (str.startsWith("!")) {
					keyStart += (str.length() - 1);
				} else {
					keyStart++;
				}
			}

			keyLength = 0;
			for (int i = matchStart; i < (matchStart + matchLength); i++) {
				String str = zhArr[i];
				if (str.startsWith("!")) {
					keyLength += (str.length() - 1);
				} else {
					keyLength++;
				}
			}
			match.text = key;
			match.start = keyStart;
			match.length = keyLength;
			match.score = keyLength;
		}
	}

	/**
	 * 搜索匹配的部分子字符串
	 */
	private MatchInfo matchSubstring(String key, String text) {
		MatchInfo match = null;
		if (key == null || "".equals(key) || text == null || "".equals(text)) {
			return match;
		}

		int index = text.indexOf(key);
		if (index > -1) {
			match = new MatchInfo();
			match.text = key;
			match.start = index;
			match.length = key.length();
			match.score = key.length();
		}
		return match;
	}

	/**
	 * 字符串匹配，忽略大小写
	 */
	private MatchInfo matchIgnoringCase(String key, String text) {
		MatchInfo match = null;
		if (key == null || "".equals(key) || text == null || "".equals(text)) {
			return match;
		}

		key = key.toLowerCase();
		text = text.toLowerCase();
		match = matchSubstring(key, text);
		if (match == null) {
			key = key.toUpperCase();
			text = text.toUpperCase();
			match = matchSubstring(key, text);
		}
		return match;
	}

	/**
	 * 按字符拆分，得到非中文字符的列表
	 */
	private ArrayList<String[]> splitToTokens(String text) {
		ArrayList<String[]> tokens = null;
		if (TextUtils.isEmpty(text)) {
			return tokens;
		}
		char[] characters = text.toCharArray();
		tokens = new ArrayList<String[]>();
		for (char c : characters) {
			String[] token = tokenOf(c);
			if (token != null) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	private String[] tokenOf(char c) {
		String[] token;
		if (!isChineseChar(c)) {
			token = new String[1];
			token[0] = String.valueOf(c);
		} else {
			token = null;
		}
		return token;
	}

	/**
	 * Tests for the CJK Unified Ideographs block, from U+4E00 to U+9FA5.
	 */
	private boolean isChineseChar(char c) {
		return c >= 0x4E00 && c <= 0x9FA5;
	}
}
