/*
 * Scores how a lower-case filter matches a text and its pinyin, and returns the match start and
 * length in a SearchItemInfo. match tries a plain substring first, then a case-insensitive
 * substring, then word-by-word matching of space-separated filter words against '~'-separated
 * pinyin segments. Callers treat a result with a score above zero as a hit; score and endPos both
 * hold the matched length in characters of text.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.text.TextUtils;

import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;

import java.util.ArrayList;

public class SearchMatcher {
	private static SearchMatcher instance = null;
	
	public static SearchMatcher getInstance() {
		if (instance == null) {
			instance = new SearchMatcher();
		}
		return instance;
	}
	
	private SearchMatcher() {
		
	}
	
	public SearchItemInfo match(String filter, String text, String pinyin) {

		// A null or empty filter or text gives no result; pinyin is not checked here but is split
		// later, so it must not be null.
		if (filter != null && !"".equals(filter) && text != null && !"".equals(text)) {
		} else {
			return null;
		}

		SearchItemInfo itemInfo = null;

		// 第一步：全词匹配
		itemInfo = matchSubstring(filter, text);
		if (itemInfo != null && itemInfo.score > 0) {
			return itemInfo;
		}

		// 第二步：忽略大小写匹配
		itemInfo = matchIgnoreCase(filter, text);

		if (itemInfo != null && itemInfo.score > 0) {
			return itemInfo;
		}

		// splitIntoTokens returns null only for empty text, which the guard has already ruled out,
		// so word matching runs whenever both substring steps miss.
		ArrayList<String[]> tokens = splitIntoTokens(text);

		if (tokens != null) {
			itemInfo = new SearchItemInfo();

			matchWords(filter, text, pinyin, itemInfo);
		}

		return itemInfo;
	}
	
	/**
	 * 将两个单词，都进行切割成一个一个的字，然后进行拼音匹对
	 */
	public void matchWords(String filter, String text, String pinyin,
			SearchItemInfo itemInfo) {
		// Example: filter 'zh s' and pinyin 'zhang~san' give the words zh and s and the segments
		// zhang and san; zh starts segment 0 and s starts the next one, so the score is 2 from
		// index 0.
		String[] filters = filter.split(" ");
		String[] pinyinArr = pinyin.split("\\~");

		int score = 0;
		int curStartIndex = -1;

		// 循环搜索结果
		for (int i = 0; i < filters.length; i++) {
			String curFilter = filters[i];
			// 第一个字
			if (i == 0) {
				score = 0;
				// The first word anchors at the first segment it prefixes, checked whole and then
				// by each '^'-separated alternative; later anchors are never tried, even if the
				// following words fail.
				for (int j = 0; j < pinyinArr.length; j++) {
					String tempPinyin = pinyinArr[j];
					// Removing '!' lets a marked segment be compared as plain text.
					tempPinyin = tempPinyin.replace("!", "");
					if (tempPinyin.startsWith(curFilter)) {
						score++;
						curStartIndex = j;
						break;
					}

					if (tempPinyin.contains("^")) {
						String[] arr = tempPinyin.split("\\^");

						for (int k = 0; k < arr.length; k++) {
							String temp = arr[k];
							if (temp.startsWith(curFilter)) {
								score++;
								curStartIndex = j;
								break;
							}
						}
					}

					if (score > 0) {
						break;
					}
				}

				if (curStartIndex == -1) {// 第一个字都没有搜索出来了。puke.
					break; // 跳出循环
				}
			} else {

				// Each later word must prefix the segment right after the previous match; running
				// off the end clears the result.
				if ((curStartIndex + score) >= pinyinArr.length) {
					curStartIndex = -1;
					score = 0;
					break;
				}
				String tempPinyin = pinyinArr[curStartIndex + score];
				tempPinyin = tempPinyin.replace("!", "");

				if (tempPinyin.startsWith(curFilter)) {
					score++;
					continue;
				}

				if (tempPinyin.contains("^")) { // 如果包含^，逐个分割匹配
					boolean isHandle = false;
					String[] arr = tempPinyin.split("\\^"); // ^分割
					for (int k = 0; k < arr.length; k++) { // 循环
						String temp = arr[k];
						if (temp.startsWith(curFilter)) {
							score++;
							isHandle = true;
							break;
						}
					}
					if (isHandle) {
						continue;
					}
				}

				curStartIndex = -1;
				score = 0;
				break;

			}
		}

		// Converts segment indices to text positions: a segment starting with '!' counts as its
		// length minus one characters, and any other segment counts as one. The segments '!ab',
		// 'zhang' and 'san' with filter 'zh s' give startPos 2 and length 2.
		if (curStartIndex >= 0 && score > 0) {// 如果有搜索到应该进行结果的输出才对
			int rStartIndex = 0;
			int j = 0;
			for (j = 0; j < curStartIndex; j++) {

				String tempPinyin = pinyinArr[j];
				if (tempPinyin.startsWith("!")) {
					rStartIndex += (tempPinyin.length() - 1);
				} else {
					rStartIndex++;
				}
			}

			int rScore = 0;

			for (j = curStartIndex; j < curStartIndex + score; j++) {
				String tempPinyin = pinyinArr[j];
				if (tempPinyin.startsWith("!")) {
					rScore += (tempPinyin.length() - 1);
				} else {
					rScore++;
				}
			}

			itemInfo.label = filter;
			itemInfo.startPos = rStartIndex;
			itemInfo.score = rScore;
			itemInfo.endPos = itemInfo.score;

		}
	}
	
	/**
	 * 判断关键字是否包含在text的任意位置（关键字为任意长度）
	 */
	private SearchItemInfo matchSubstring(String filter, String text) {

		if (filter != null && !"".equals(filter) && text != null && !"".equals(text)) {
		} else {
			return null;
		}

		SearchItemInfo itemInfo = null;

		// indexOf finds the first occurrence: filter 'ap' in 'map app' gives startPos 1 and length
		// 2.
		int startPos = text.indexOf(filter);
		if (startPos > -1) {
			itemInfo = new SearchItemInfo();
			int endPos = filter.length();
			itemInfo.label = filter;
			itemInfo.startPos = startPos;
			itemInfo.endPos = endPos;
			itemInfo.score = endPos;
		}
		return itemInfo;
	}

	private SearchItemInfo matchIgnoreCase(String filter, String text) {

		if (filter != null && !"".equals(filter) && text != null && !"".equals(text)) {
		} else {
			return null;
		}

		SearchItemInfo itemInfo = null;

		String tempFilter = filter.toLowerCase();
		String tempText = text.toLowerCase();
		itemInfo = matchSubstring(tempFilter, tempText);

		// The upper-case pass runs only when the lower-case pass found nothing.
		if (itemInfo == null) {
			tempFilter = filter.toUpperCase();
			tempText = text.toUpperCase();
			itemInfo = matchSubstring(tempFilter, tempText);
		}

		return itemInfo;
	}
	
	/**
	 * 将内容分隔成非汉字字符的列表
	 */
	private ArrayList<String[]> splitIntoTokens(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		ArrayList<String[]> arr = new ArrayList<String[]>();
		char[] tokens = text.toCharArray();
		for (char token : tokens) {
			String[] tk = toToken(token);
			if (tk != null) {
				arr.add(tk);
			}
		}
		return arr;
	}
	
	private String[] toToken(char c) {
		if (isChinese(c)) {
			return null;
		} else {
			return new String[] { String.valueOf(c) };
		}
	}
	
	private boolean isChinese(char c) {
		// The range of the CJK Unified Ideographs from U+4E00 to U+9FA5.
		return c >= 0x4E00 && c <= 0x9FA5;
	}
	
}
