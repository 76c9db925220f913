/*
 * Caps input length while giving extra weight to characters in the range U+4E00..U+9FA5. filter
 * counts such characters in the text before the cursor and in the insertion, and stores the total
 * in currentLength. getMax then lowers the limit by that count, and truncate trims the insertion
 * to fit.
 */
package com.evrotia.heart.ui.common;

import android.text.InputFilter;
import android.text.Spanned;

import com.evrotia.heart.log.SupLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LengthLimitFilter extends InputFilter.LengthFilter{
	private int maxLength;
	private int currentLength;

	public LengthLimitFilter(int max) {
		super(max);
		maxLength = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		currentLength = countChineseChars(dest.subSequence(0, Math.max(0, Math.min(dstart, dend)))) + countChineseChars(source);
		SupLog.debug("" + currentLength);
		return truncate(source, start, end, dest, dstart, dend);
	}

	public CharSequence truncate(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// keep is the room left once the replaced range is removed. Example: max 10, dest "ab",
		// inserting two counted characters at position 2. currentLength is 2, getMax is 8, keep is
		// 8-2=6, so both characters stay and null is returned.
		int keep = getMax() - (dest.length() - (dend - dstart));
		CharSequence newSource;

		if (keep <= 0) {
			newSource = "";
		} else if (keep >= end - start) {
			newSource = null; // Keep original, but adjusted spans
		} else {
			keep += start;
			// Backs off one char so a surrogate pair is never split. If nothing is left, the
			// insertion is dropped.
			if (Character.isHighSurrogate(source.charAt(keep - 1))) {
				--keep;
				if (keep == start) {
					return "";
				}
			}
			newSource = source.subSequence(start, keep);
		}
		return newSource;
	}

	@Override
	public int getMax() {
		return maxLength - currentLength;
	}


	private int countChineseChars(CharSequence cs){
		String patternStr = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(cs);
		int count = 0;
		// Each match adds groupCount()+1, which is 1 for this pattern with no groups, so count
		// equals the number of matching characters.
		while(m.find()){
			int i = 0;
			while(i<=m.groupCount()){
				i++;
				count++;
			}
		}
		return count;
	}
}
