/*
 * Searches the contacts held by a ContactSearcher for a key in the background, and hands the
 * matches back through its notifyResult when done. Each contact is tried field by field: nickname,
 * then remark, email, mobile and uid. Only the first matching field is kept. A call to cancel
 * stops the loop, and null is then delivered instead of a list.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.golauncher.sort.PinyinConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人的异步任务
 */
class ContactSearchTask extends AsyncTask<String, Void, List<ContactMatch>> {
	final String key;

	/**
	 * This field is volatile so the worker loop sees a cancel() made from another thread.
	 */
	private volatile boolean cancelled;
	final ContactSearcher listener;

	ContactSearchTask(ContactSearcher listener, String key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	protected List<ContactMatch> doInBackground(String... params) {
		return search(params);
	}

	protected List<ContactMatch> search(String... params) {
		return searchContacts();
	}

	@Override
	protected void onPostExecute(List<ContactMatch> result) {
		deliverResults(result);
	}

	protected void deliverResults(List<ContactMatch> result) {
		super.onPostExecute(result);
		listener.notifyResult(key, result);
	}

	/**
	 *【非UI线程】搜索联系人
	 */
	private List<ContactMatch> searchContacts() {
		List<ContactMatch> matches = new ArrayList<ContactMatch>();
		// The key and the content are both lowercased, so the matcher's exact-substring pass
		// already ignores case.
		String lowerCaseKey = TextUtils.isEmpty(key) ? "" : key.toLowerCase();// 转小写
		for (ContactBean sub : listener.contacts) {
			if (cancelled) {
				matches = null;
				break;
			}
			ContactMatch match = matchContact(sub.getNickName(), lowerCaseKey);
			if (match != null) {
				match.setContact(sub);
				matches.add(match);
				continue;
			}

			// Matches outside the nickname are shown after it: with nickname "Amy" the prefix is
			// "Amy " and the offset is 4, so a remark hit at 0 moves to 4 within "Amy Boss".
			String text = sub.getNickName() + " ";
			int offset = text.length();
			match = matchContact(sub.getRemark(), lowerCaseKey);
			if (match != null) {
				match.displayText = text + match.displayText;
				match.matchStart += offset;
				match.setContact(sub);
				matches.add(match);
				continue;
			}

			match = matchContact(sub.getEmail(), lowerCaseKey);
			if (match != null) {
				match.displayText = text + match.displayText;
				match.matchStart += offset;
				match.setContact(sub);
				matches.add(match);
				continue;
			}

			match = matchContact(sub.getMobile(), lowerCaseKey);
			if (match != null) {
				match.displayText = text + match.displayText;
				match.matchStart += offset;
				match.setContact(sub);
				matches.add(match);
				continue;
			}

			match = matchContact(sub.getUid(), lowerCaseKey);
			if (match != null) {
				match.displayText = text + match.displayText;
				match.matchStart += offset;
				match.setContact(sub);
				matches.add(match);
				continue;
			}
		}
		return matches;
	}

	/**
	 * 返回搜索结果
	 * 
	 * @param content
	 *            待搜索内容
	 * @param key
	 *            用户搜索词
	 */
	private ContactMatch matchContact(String content, String key) {
		ContactMatch match = null;
		String lowerCaseContent = TextUtils.isEmpty(content) ? "" : content.toLowerCase();
		// The pinyin is built from the lowercased content and lowercased again so it compares with
		// the lowercased key.
		String lowerCasePinyin = PinyinConverter.getInstance().convert(lowerCaseContent);
		lowerCasePinyin = TextUtils.isEmpty(lowerCasePinyin) ? "" : lowerCasePinyin.toLowerCase();
		MatchInfo info = ContactMatcher.getInstance().search(key, lowerCaseContent, lowerCasePinyin);
		if (info != null && info.score > 0) {
			match = new ContactMatch();
			// The original content, not the lowercased one, becomes the display text.
			match.setMatch(content, info);
		}
		return match;
	}

	public void cancel() {
		cancelled = true;
	}
}
