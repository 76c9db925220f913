/*
 * InviteMsg is the stored form of an invitation: info carries the message as JSON, from identifies
 * the sender and status holds an enum ordinal. getInviteMessage rebuilds an InviteMessage from the
 * JSON and then sets its enum status from the stored ordinal, so the stored status column wins
 * over any status inside the JSON.
 */
package com.evrotia.heart.work.db.bean;

import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.work.net.ApiClient;

/**
 * Entity mapped to table "InviteMessage".
 */
public class InviteMsg extends AbstractBean {
	private Integer id;
	private String info;
	private String from;
	private Integer status;

	public InviteMsg() {
	}

	public InviteMsg(Integer id) {
		this.id = id;
	}

	public InviteMsg(Integer id, String info, String from, Integer status) {
		this.id = id;
		this.info = info;
		this.from = from;
		this.status = status;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public InviteMessage getInviteMessage() {
		// The JSON in info is parsed anew on each call, so changes to the returned message do not
		// flow back into this entity.
		InviteMessage message = ApiClient.getGson().fromJson(info, InviteMessage.class);
		// status is unboxed for each comparison, so it must be non-null here. The chain maps the
		// ordinal back to the matching constant, for example a stored 2 selects whichever constant
		// has ordinal 2. An ordinal matching none of the seven listed leaves the enum status as
		// parsed from the JSON.
		if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
		else if (status == InviteMessage.InviteMesageStatus.BEAGREED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.BEAGREED);
		else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
		else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.AGREED);
		else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.REFUSED);
		else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
		else if (status == InviteMessage.InviteMesageStatus.APPLY.ordinal())
			message.setEmuStatus(InviteMessage.InviteMesageStatus.APPLY);
		return message;
	}
}
