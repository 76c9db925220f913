/*
 * Orders titled items by a key built from the title. Non-breaking spaces become spaces, the text
 * is trimmed and passed through PinyinConverter, then '~' and '^' are dropped. A Collator for the
 * default locale compares the keys, reversed when order is 1. With pinyin sorting on, a key whose
 * first character falls in the isChinese range is placed apart from one whose first character does
 * not.
 */
package com.evrotia.golauncher.sort;

import android.text.TextUtils;

import com.evrotia.golauncher.utils.LauncherConfig;

import java.text.Collator;
import java.util.Locale;

public class TitleComparator extends OrderedComparator<TitledItem> {

    private boolean sortPinyin = LauncherConfig.PINYIN_SORT;
    private Collator collator = Collator.getInstance(Locale.getDefault());
    private PinyinConverter pinyinConverter;

    public TitleComparator() {
        if (pinyinConverter == null) {
            pinyinConverter = PinyinConverter.getInstance();
        }
    }

    @Override
    protected int compareItems(TitledItem lhs, TitledItem rhs) {
        int result = 0;

        String soft1 = toSortKey(lhs.getTitle());
        String soft2 = toSortKey(rhs.getTitle());
        // A null key comes only from a null title and sorts before a non-null key whatever the
        // order, since these results are not flipped.
        if (null == soft1 && null == soft2) {
            result = 0;
        } else if (null == soft1 && null != soft2) {
            result = -1;
        } else if (null != soft1 && null == soft2) {
            result = 1;
        } else {
            if (sortPinyin && soft1.length() > 0 && soft2.length() > 0) {
                boolean soft1Chinese = isChinese(soft1.charAt(0));
                boolean soft2Chinese = isChinese(soft2.charAt(0));

                // When both keys start in the range, each already-converted key is passed through
                // toSortKey a second time.
                if (soft1Chinese && soft2Chinese) {
                    soft1 = toSortKey(soft1);
                    soft2 = toSortKey(soft2);
                } else if (!soft1Chinese && soft2Chinese) {
                    return order == 1 ? 1 : -1;
                } else if (soft1Chinese && !soft2Chinese) {
                    return order == 1 ? -1 : 1;
                } else {
                    boolean containChinese1 = containsChinese(soft1);
                    boolean containChinese2 = containsChinese(soft2);
                    if (containChinese1 && containChinese2) {
                        soft1 = toSortKey(soft1);
                        soft2 = toSortKey(soft2);
                    }
                }
            }

            // Order 0 compares the keys as given and order 1 swaps them; any other order leaves
            // the result at 0, though compare rejects such values before this point.
            if (order == 0) {
                result = collator.compare(soft1, soft2);
            } else if (order == 1) {
                result = collator.compare(soft2, soft1);
            } else {
                // do nothing
            }
        }
        return result;
    }

    private boolean isChinese(char c) {
        // Inclusive range check on the UTF-16 char value, from 19968 to 40869.
        return c >= 19968 && c <= 40869;
    }

    private boolean containsChinese(String str) {
        boolean result = false;
        if (str == null || "".equals(str)) {
            return result;
        }
        for (int i = 0, size = str.length(); i < size; i++) {
            if (isChinese(str.charAt(i))) {
                return true;
            }
        }
        return result;
    }

    /**
     * A null or empty title is returned unchanged, and when there is no converter the text is not
     * even trimmed.
     */
    private String toSortKey(String soft) {
        if (pinyinConverter != null && !TextUtils.isEmpty(soft)) {
            soft = soft.replaceAll("[\u00a0]", " ").trim();
            soft = pinyinConverter.convert(soft);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, size = soft.length(); i < size; i++) {
                char c = soft.charAt(i);
                if (c != '~' && c != '^') {
                    buffer.append(String.valueOf(c));
                }
            }
            soft = buffer.toString();
        }
        return soft;
    }


}
