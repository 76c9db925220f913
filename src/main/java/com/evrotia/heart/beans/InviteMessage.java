/*
 * One friend request, filled by Gson or through the setters, with its state held as an enum.
 * getDaoData turns it into an InviteMsg row that holds the JSON, and also holds the sender and the
 * status as an int in separate arguments.
 */
package com.evrotia.heart.beans;

import com.evrotia.heart.work.db.bean.InviteMsg;
import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;

/**
 * 好友申请, one per sender; the table keeps its status as the ordinal of InviteMesageStatus.
 */
public class InviteMessage extends AbstractResponse<InviteMsg> implements Serializable {

	/**
	 * getStatus stores ordinals, so reordering or inserting constants changes the meaning of rows
	 * already saved.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被同意 */
		BEAGREED,
		/** 被拒绝 */
		BEREFUSED,
		/** 同意 */
		AGREED,
		/** 拒绝 */
		REFUSED,
		/** 被申请 */
		BEAPPLYED,
		/** 申请 */
		APPLY
	}

	private String from;
	private String nickname;
	private String avatar;
	private String reason;
	private long time;
	private InviteMesageStatus emuStatus;

	@Override
	public InviteMsg getDaoData() {
		// The first argument is null; from and the status ordinal are passed beside the JSON.
		return new InviteMsg(null, ApiClient.getGson().toJson(this), from, getStatus());
	}

	public Integer getStatus() {
		// Null when no status was set; otherwise the ordinal, e.g. AGREED gives 3.
		return emuStatus == null ? null : emuStatus.ordinal();
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public InviteMesageStatus getEmuStatus() {
		return emuStatus;
	}

	public void setEmuStatus(InviteMesageStatus emuStatus) {
		this.emuStatus = emuStatus;
	}
}
