/*
 * One contact or group search hit: title is the text shown, matchStart and matchLength mark the
 * highlighted span, and either contact or group identifies what was matched.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;

public class ContactSearchItem {
	
	public String title;
    public String matchedText;
    public int matchStart = -1;
    public int matchLength = 0;
    
    private ContactBean contact;
	private SupGroupBean group;
	
    public ContactBean getContact() {
		return contact;
	}
    
    void setMatch(String title, SearchItemInfo searchItemInfo) {
    	if (searchItemInfo != null) {
    		matchedText = searchItemInfo.label;
        	matchStart = searchItemInfo.startPos;
        	// matchLength takes endPos, which SearchMatcher fills with the matched length, not an
        	// end index.
        	matchLength = searchItemInfo.endPos;
    	}
    	this.title = title;
    }
    
    void setContact(ContactBean contact) {
		this.contact = contact;
	}

	public void setGroup(SupGroupBean group) {
		this.group = group;
	}

	public SupGroupBean getGroup() {
		return group;
	}
	
}
