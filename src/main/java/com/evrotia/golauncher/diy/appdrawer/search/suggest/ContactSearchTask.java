/*
 * Runs one contact search off the main thread over chat contacts and groups. Each contact is tried
 * against its nickname, remark, email and uid, in that order, and only the first field that
 * matches yields a hit. Groups are matched by name. Results go to ContactSearcher for main-thread
 * delivery unless the volatile cancelled flag was set.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.text.TextUtils;

import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;
import com.evrotia.golauncher.sort.PinyinConverter;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;

import java.util.ArrayList;
import java.util.List;

class ContactSearchTask implements Runnable {
	final ContactSearcher owner;
    final String query;
    private GroupManager groupManager;
    private volatile boolean cancelled;

    ContactSearchTask(final ContactSearcher owner, final String query) {
		this.owner = owner;
		groupManager = new GroupManager();
		this.query = query;
    }

    public void cancel() {
    	cancelled = true;
    }

    @Override
    public void run() {
		if (cancelled) {
			return;
		}
		final List<ContactSearchItem> results = collectResults();
		// collectResults returns null when it is cancelled mid-loop; this check keeps that null
		// from being reported.
		if (cancelled) {
		    return;
		}
		
		owner.notifyResults(query, results);
		
		// Clears the owner's slot only if no newer query has replaced this task.
		if (owner.task == this) {
			owner.task = null;
		}
    }
    
    private List<ContactSearchItem> collectResults() {
    	List<ContactSearchItem> results = new ArrayList<ContactSearchItem>();
    	List<ContactBean> contacts = ChatManager2.getInstance().getContacts();
    	List<SupGroupBean> groups = groupManager.getAllGroups();
    	
    	String filter;
    	if (TextUtils.isEmpty(query)) {
    		filter = "";
    	} else {
    		filter = query.toLowerCase();
    	}
    	
    	for (ContactBean contact : contacts) {
    		// Checked for each contact so that a superseded search over a long list stops early.
    		if (cancelled) {
    			return null;
    		}
    		
    		// 昵称匹配
    		ContactSearchItem item = matchItem(contact.getNickName(), filter);
    		if (item != null) {
    			item.setContact(contact);
    			results.add(item);
    			continue;
    		}
    		
    		// Hits on fields other than the nickname are shown after the nickname, so the span
    		// shifts by the prefix length. For example, nickname Amy, remark boss and filter bo
    		// give the title 'Amy boss' with matchStart 0 + 4 = 4.
    		String prefix = contact.getNickName() + " ";
    		int prefixLen = prefix.length();
    		
    		// 备注匹配
    		item = matchItem(contact.getRemark(), filter);
    		if (item != null) {
    			item.title = prefix + item.title;
    			item.matchStart +=  prefixLen;
    			item.setContact(contact);
    			results.add(item);
    			continue;
    		}
    		
    		// 邮箱匹配
    		item = matchItem(contact.getEmail(), filter);
    		if (item != null) {
    			item.title = prefix + item.title;
    			item.matchStart +=  prefixLen;
    			item.setContact(contact);
    			results.add(item);
    			continue;
    		}
    		
    		// ID号匹配
    		item = matchItem(contact.getUid(), filter);
    		if (item != null) {
    			item.title = prefix + item.title;
    			item.matchStart +=  prefixLen;
    			item.setContact(contact);
    			results.add(item);
    			continue;
    		}
    		
    	}
    	
    	for (SupGroupBean group : groups) {
    		// 群名匹配
    		ContactSearchItem item = matchItem(group.getName(), filter);
    		
    		if (item != null) {
    			// A group without an avatar borrows one from GroupManager's stored group with the
    			// same id, which changes the group object itself.
    			if (TextUtils.isEmpty(group.getAvatar())) {
					SupGroupBean bean = GroupManager.getGroup(group.getId());
					if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
						group.setAvatar(bean.getAvatar());
					}
				}
    			item.setGroup(group);
    			results.add(item);
    		}
    	}
    	
    	return results;
    }

    private ContactSearchItem matchItem(String content, String filter) {
    	ContactSearchItem item;
    	
    	String lowerContent;
    	if (TextUtils.isEmpty(content)) {
    		lowerContent = "";
    	} else {
    		lowerContent = content.toLowerCase();
    	}

		String compare;
		// Pinyin is derived from the lower-cased text, so all three matcher inputs are lower case.
		String pinyin = PinyinConverter.getInstance().getPinyin(lowerContent);
		if (TextUtils.isEmpty(pinyin)) {
			compare = "";
		} else {
			compare = pinyin.toLowerCase();
		}
		
    	SearchItemInfo itemInfo = SearchMatcher.getInstance()
    			.match(filter, lowerContent, compare);
    	
    	if (itemInfo != null && itemInfo.score > 0) {
    		item = new ContactSearchItem();
    		// The title keeps the original text's case.
    		item.setMatch(content, itemInfo);
    	} else {
    		item = null;
    	}
    	
    	return item;
    }
    
}
