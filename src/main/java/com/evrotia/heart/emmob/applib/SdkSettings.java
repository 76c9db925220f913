/*
 * Supplies the settings that BaseChatSdkHelper applies to the chat SDK: the package name used for
 * the main-process check, fixed option values, and a debug flag that follows SupLog. The sound,
 * vibrate and bubble checks each read the current account's system setting under a fixed key, and
 * return false when no account is current.
 */
package com.evrotia.heart.emmob.applib;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.log.SupLog;

public class SdkSettings{


	protected Context context = null;

	public SdkSettings(Context context) {
		this.context = context;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public boolean shouldAcceptInvitationAlways() {
		return false;
	}

	public boolean useRoster() {
		return false;
	}

	public boolean requireAck() {
		return true;
	}

	public boolean requireDeliveryAck() {
		return false;
	}

	public boolean isDebugMode() {
		return SupLog.isLogEnabled();
	}

	public boolean isSoundEnabled() {
		AccountBean accountBean = ChatManager2.getInstance().getCurrentAccount();
		return accountBean == null ? false : accountBean.getSystemSetting(16);
	}

	public boolean isVibrateEnabled() {
		AccountBean accountBean = ChatManager2.getInstance().getCurrentAccount();
		return accountBean == null ? false : accountBean.getSystemSetting(4);
	}

	public boolean isBubbleEnabled() {
		AccountBean accountBean = ChatManager2.getInstance().getCurrentAccount();
		return accountBean == null ? false : accountBean.getSystemSetting(8);
	}
}
