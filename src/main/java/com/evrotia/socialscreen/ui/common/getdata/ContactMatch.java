/*
 * Holds one search hit: the contact, the text to show for it, and where in that text the matched
 * key sits.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.beans.ContactBean;

//联系人搜索匹配的内容
public class ContactMatch {
	//显示文本和匹配的关键词
	public String displayText, matchKey;
	/**
	 * The values -1 and 0 mean no match position; setMatch keeps them when it is given null.
	 */
	public int matchStart = -1, matchLength = 0;

	private ContactBean contact;

	public ContactBean getContact() {
		return contact;
	}

	/**
	 * 设置匹配信息
	 */
	void setMatch(String str, MatchInfo match) {
		if (null != match) {
			this.matchKey = match.text;
			this.matchStart = match.start;
			this.matchLength = match.length;
		}
		this.displayText = str;
	}

	void setContact(ContactBean bean) {
		this.contact = bean;
	}
}
