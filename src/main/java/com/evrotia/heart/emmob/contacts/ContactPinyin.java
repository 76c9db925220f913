/*
 * Fills a ContactBean's pinyin fields from its filtered display name. It sets the full pinyin,
 * built from every HanziToPinyin token, and a one-letter uppercase index initial. Names that are
 * empty or start with a digit get # instead.
 */
package com.evrotia.heart.emmob.contacts;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.evrotia.heart.beans.ContactBean;

import java.util.List;

public class ContactPinyin {
    public static void initPinyin(ContactBean contactBean) {
        String displayName = contactBean.getFilterDisplayName();
        String pyInitial;
        // 名字为空或以数字开头时索引设为#
        if (TextUtils.isEmpty(displayName) || Character.isDigit(displayName.charAt(0))) {
            contactBean.setPyInitial("#");
            return;
        }

        // 处理 名字直接填充拼音
        StringBuilder quanpin = new StringBuilder();
        // Joins each token's target with no separator, so a name split into two tokens yields
        // their two targets run together.
        for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(displayName)) {
            quanpin.append(token.target);
        }
        contactBean.setQuanpin(quanpin.toString());


        pyInitial = displayName.substring(0,1);

        if(!TextUtils.isEmpty(pyInitial)) {

            List tokenList = HanziToPinyin.getInstance().get(pyInitial);
            if (tokenList != null && tokenList.size() > 0){
                // Only the first character is converted. If it yields no token, the raw character
                // itself stays as the index, in its original case.
                pyInitial = HanziToPinyin.getInstance().get(pyInitial).get(0).target.substring(0, 1).toUpperCase();
            }
        }
        contactBean.setPyInitial(pyInitial);

    }
}
