/*
 * A shared singleton that turns a display name into a sort key through PinyinConverter.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.golauncher.sort.PinyinConverter;

/**
 * 名称的排序键：汉字转成拼音，空名称为空串
 */
public class SortKeyConverter {
    private static final SortKeyConverter INSTANCE = new SortKeyConverter();

    public static SortKeyConverter getInstance() {
        return INSTANCE;
    }

    public String toSortKey(String name) {
        if (name == null) {
            return "";
        }
        // trim runs first, so " Li " and "Li" give the same key.
        return PinyinConverter.getInstance().convert(name.trim());
    }
}
