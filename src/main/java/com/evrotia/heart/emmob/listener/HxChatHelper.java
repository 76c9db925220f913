/*
 * Concrete chat SDK helper for the app: during init it supplies settings, the ChatNotifier and its
 * info provider, and it turns connection and group events into app actions. Group invitations,
 * destruction and user removal become ordered broadcasts whose actions come from GroupManager. A
 * conflict opens ConfilictDialog, and connect and disconnect switch notifications on and off.
 * Listeners attach only while AccountManager reports a login, and onLoginSuccess attaches them
 * after a login.
 */
package com.evrotia.heart.emmob.listener;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChat;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.applib.HXNotifier;
import com.evrotia.heart.emmob.applib.HXNotifier.HXNotificationInfoProvider;
import com.evrotia.heart.emmob.applib.SdkSettings;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatNotifier;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.socialscreen.ui.account.ConfilictDialog;

public class HxChatHelper extends BaseChatSdkHelper{


	/**
	 * Returns the single instance that HxChatHelperHolder creates the first time the holder is
	 * touched.
	 */
	public static HxChatHelper getInstance2() {
		return HxChatHelperHolder.instance;
	}
	/**
	 * Null until init is called; the group hooks and onConflict skip their work while it is null.
	 */
	private Context initContext;
	@Override
	public boolean init(Context context) {
		SupLog.debug("huan xin init");
		// initContext must be stored before super.init, because createConfig and
		// getNotificationInfoProvider are called from inside it and read initContext.
		initContext = context;
		return super.init(context);
	}

	@Override
	protected SdkSettings createConfig() {

		return new SdkSettings(initContext);
	}

	@Override
	protected HXNotifier createNotifier() {
		return super.createNotifier();
	}

	@Override
	protected HXNotifier.HXNotificationInfoProvider getNotificationInfoProvider() {
		return ChatNotifier.getInstance().createInfoProvider(initContext);
	}

	/**
	 * logined than call
	 */
	@Override
	public void registerListeners() {
		// setAppInited runs only after the listeners are attached, and neither happens without a
		// logged-in account.
		if (AccountManager.getInstance().isLoggedIn()) {
			super.registerListeners();
			setAppInited();
		}
	}

	@Override
	protected void onInvitationReceived(String groupId, String groupName, String inviter,
										   String reason) {
		if (initContext != null) {
			SupLog.debug(
					"invitationReceived groupId : " + groupId + " groupName : " + groupName + " inviter : " + inviter + " reason : " + reason);
			// Example: an invitation to group g1 from user u1 yields an intent with extras
			// groupId=g1 and inviter=u1, plus reason and groupname as received.
			Intent intent = buildInviteIntent(GroupManager.getInvitationAction(),groupId,inviter,reason,groupName);
			intent.setPackage(initContext.getPackageName());
			// This is an ordered broadcast limited to this app's package, and its
			// receivers run by priority.
			initContext.sendOrderedBroadcast(intent, null);
		}
	}

	@Override
	protected void onGroupDestroy(String groupId, String groupName) {
		if (initContext != null) {
			// Inviter and reason are passed as empty strings, so receivers still find all four
			// extras.
			Intent intent = buildInviteIntent(GroupManager.getDestroyAction(),groupId,"", "",groupName);
			initContext.sendOrderedBroadcast(intent, null);
		}
	}

	@Override
	protected void onAccountRemoved() {
		SupLog.debug("环信账号被后台删除");

	}

	@Override
	protected void onConflict() {
		if (initContext != null) {
			SupLog.debug("环信已经在其他设备登录，当前设备被迫下线 & send onnectionconfilict BroadcastReceiver");
			ConfilictDialog.start(initContext);
		}
	}

	@Override
	protected void onConnected() {
		SupLog.debug("环信重新获得链接");
		if (getInstance2() != null) {
			// Re-enables notifications once the connection is back; onDisconnected turns them off.
			getInstance2().getNotifier().setNotifyEnabled(true);
		}
	}

	@Override
	protected void onDisconnected(int errorCode) {
		SupLog.debug("环信链接中断");
		if (getInstance2() != null) {
			getInstance2().getNotifier().setNotifyEnabled(false);
		}
	}

	@Override
	protected void onUserRemoved(String groupId, String groupName) {
		if (initContext != null) {
			Intent intent = buildInviteIntent(GroupManager.getUserRemovedAction(),groupId,"", "",groupName);
			initContext.sendOrderedBroadcast(intent, null);
		}
	}

	/**
	 * Builds the intent shared by the three group broadcasts: the given action plus groupId,
	 * inviter, reason and groupname extras.
	 */
	private Intent buildInviteIntent(String action,String groupId,String inviter,String reason,String groupname){
		Intent intent = new Intent(action);
		intent.putExtra("groupId", groupId);
		intent.putExtra("inviter", inviter);
		intent.putExtra("reason", reason);
		intent.putExtra("groupname",groupname);
		return intent;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		EMChat.getInstance().setAutoLogin(isAutoLogin);
	}

	/**
	 * The listeners that init could not attach before anyone was logged in.
	 */
	public void onLoginSuccess() {
		registerListeners();
	}

	public void onLogout() {
		// Guarded because the notifier does not exist when init never succeeded in this process.
		if (getNotifier() != null) {
			getNotifier().cancelAll();
		}
	}

	/**
	 * Logs the current user back into the chat server when the session was lost.
	 */
	public void reconnect() {
		AccountBean account = ChatManager2.getInstance().getCurrentAccount();
		// Logs in again only when an account is current and the SDK reports no login. The login
		// call gets initContext and no callback.
		if (account != null && !isLoggedIn()) {
			AccountManager.getInstance().loginAccount(initContext, account, null);
		}
	}


}
