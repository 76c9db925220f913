/*
 * Describes a user for follows by uid, avatar and nickname. The display name and the display
 * avatar are looked up in order: first the signed-in user, then the contact list in
 * ContactManager, then this bean's own fields. getDaoData stores the bean as JSON in a Follow
 * keyed by uid.
 */
package com.evrotia.heart.beans.wallpaper;

import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AbstractResponse;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.db.bean.Follow;
import com.evrotia.heart.work.net.ApiClient;

/**
 * 
 * 关注
 */
public class VoUserBase extends AbstractResponse {

	private String uid;

	private String avatar;

	private String nickName;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public String getDisplayName() {
		// When the uid belongs to the signed-in user, their current nickname wins over everything
		// else.
		if (TextUtils.equals(ChatManager2.getInstance().getCurrentUid(), uid)) {
			return ChatManager2.getInstance().getCurrentNickName();
		}
		ContactBean bean = ContactManager.contacts.get(uid);
		if (bean != null) {
			return bean.getDisplayName();
		} else if (TextUtils.isEmpty(nickName)) {
			return uid;
		} else {
			return nickName;
		}
	}

	public String getDisplayAvatar() {
		// An empty uid returns an empty string before any lookup is made.
		if (TextUtils.isEmpty(uid)) {
			return "";
		}
		if (TextUtils.equals(ChatManager2.getInstance().getCurrentUid(), uid)) {
			return ChatManager2.getInstance().getCurrentAvatar();
		}
		ContactBean bean = ContactManager.contacts.get(uid);
		if (bean != null) {
			return bean.getAvatar();
		} else {
			return avatar;
		}
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public Follow getDaoData() {
		Follow f = new Follow();
		// String.valueOf on a null uid gives the text "null", not a null value.
		f.setUid(String.valueOf(uid));
		f.setInfo(ApiClient.getGson().toJson(this));
		return f;
	}

	@Override
	public boolean equals(Object o) {
		VoUserBase base = (VoUserBase) o;
		// TextUtils.equals treats two null uids as equal.
		return TextUtils.equals(base.getUid(), this.uid);
	}

}
