/*
 * Static helpers behind the screen bubble: they post chat, magic and string events to a Handler,
 * classify messages and chat ids, start add-friend and report requests, and write local group tip
 * messages. Group notifications follow one pattern. If the needed name or group is already known
 * locally, the tip is saved at once. Otherwise a contact or group request is sent, and a
 * package-private callback calls the matching save method when the reply arrives. Each saved tip
 * is a group-chat message addressed to the group id, marked SUCCESS and read.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.evrotia.download.manager.DownloadManagerPro;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ChatManager.MsgType;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.contact.AddFriendApplyActivity;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BubbleMessageHelper {
	/**
	 * True while the bubble manager holds a bubble for this chat id.
	 */
	public static boolean isScreenBubbleShowing(String hxId) {
		return BubbleManager2.getInstance().hasBubble(hxId);
	}

	public static void sendMagicMessageEvent(MagicMessageBean magicMessage,
			Handler handler) {
		// The three send methods differ only in the payload type and the fixed what code that the
		// receiving Handler switches on.
		Message msg = new Message();
		msg.what = 308;
		msg.obj = magicMessage;
		handler.sendMessage(msg);
	}

	public static void sendChatMessageEvent(EMMessage message, Handler handler) {
		Message msg = new Message();
		msg.what = 304;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	public static void sendStringEvent(String str, Handler handler) {
		Message msg = new Message();
		msg.obj = str;
		msg.what = 292;
		handler.sendMessage(msg);
	}

	/** 1: group, 0: single chat contact, -1: neither */
	public static int getGroupType(String uid) {
		// The group check runs first, so an id that is both an SDK group and a cached contact
		// returns 1.
		ContactBean contact = ContactManager.getContact(uid);
		if (EMGroupManager.getInstance().getGroup(uid) != null) {
			return 1;
		}
		if (contact != null) {
			return 0;
		}
		return -1;
	}

	public static ChatType getChatType(String uid) {
		// Any id without a cached contact, including one that is wholly unknown, is treated as a
		// group chat.
		ChatType type = ChatType.GroupChat;
		ContactBean contact = ContactManager.getContact(uid);
		if (contact != null) {
			type = ChatType.Chat;
		}
		return type;
	}

	/** 判断是否是未知魔法表情 */
	public static boolean isEmojiMagicMessage(EMMessage message) {
		// Only magic messages whose payload parses and names an emoji with a key of zero or below
		// count as unknown. A payload that fails to parse returns false.
		MsgType type = ChatManager.getMsgType(message);
		if (MsgType.MAGIC == type) {
			TextMessageBody body = (TextMessageBody) message.getBody();
			MagicMessageBean magicMessage = MagicMessageBean.fromString(body
					.getMessage());
			if (magicMessage == null) {
				return false;
			}
			MagicType magic_type = magicMessage.getMagicType();
			if (magic_type == MagicType.EMOJI && magicMessage.getEmojiKey() <= 0) {
				return true;
			}
		}
		return false;
	}

	/** 判断是否是特殊展示的消息 */
	public static boolean isSpecialMessage(EMMessage message) {
		MsgType type = ChatManager.getMsgType(message);
		// Every MsgType except plain text, magic, wallpaper, version update and appeal result
		// counts as special.
		return type != MsgType.TXT && type != MsgType.MAGIC
				&& type != MsgType.WALLPAPER && type != MsgType.VERSIONUPDATE
				&& type != MsgType.APPEALRESULT;
	}

	public static void showUnknownMagicDialog(Context context, Handler handler) {
		// The OK button opens the update download and dismisses the bubble; the cancel button runs
		// a listener that does nothing.
		BubbleManager2.getInstance().showUpdateDialog(
				BubbleUpdateDialog.create()
						.setTitleRes(StringResources.magic_unknown_tip_title)
						.setMessageRes(StringResources.magic_unknown_tip_content)
						.setOkButton(StringResources.magic_unknown_ok_btn,
								new DownloadUpdateClickListener(context))
						.setCancelButton(StringResources.cancel,
								new NoOpClickListener2()).bindViews());
	}

	public static void openUpdateDownload(Context context) {
		// Opens the fixed download address through BubbleConfig, then dismisses the current
		// bubble.
		BubbleConfig.openUrl(context,
				"http://download.example/dynamic/SUPrelease/Suprelease.apk");
		BubbleManager2.getInstance().dismissBubble();
	}
	public static void downloadFile(Context context, String url,
			String fileName) {
		// The url and fileName are handed unchanged to the download manager's service.
		DownloadManagerPro.startDownloadService(context, url, fileName);
	}

	public static void addFriendByLookup(Context context, String uid) {
		// The cached contact is read before the request so AddFriendContactCallback can fall back
		// to it if the lookup fails. The lookup is made for the current account and covers only
		// this one id.
		ContactBean contact = ContactManager.getContact(uid);
		new ContactManager().requestContacts(context, ChatManager2.getInstance()
						.getCurrentAccount().getUid(), new String[] { uid },
						new AddFriendContactCallback(contact, context, uid));
	}

	static void addFriend(Context context, ContactBean contact) {
		// If the contact's system setting 128 is on, the apply screen opens with the contact id as
		// user_id. Otherwise an application is sent at once with the current account's uid and
		// nickname.
		if (contact.getSystemSetting(128)) {
			Intent intent = new Intent(context, AddFriendApplyActivity.class);
			intent.putExtra("user_id", contact.getUid());
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK, and the passed context is not guaranteed to be one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The bubble is dismissed only on this branch; the direct-apply branch leaves it
			// showing.
			BubbleManager2.getInstance().dismissBubble();
		} else {
			ContactNetwork.getInstance(context).applyContact(new AddFriendResultCallback(context), ChatManager2.getInstance()
					.getCurrentAccount().getUid(), contact.getUid(),
					ChatManager2.getInstance().getCurrentAccount().getNickName());
		}
	}

	public static void reportMessage(Context context, EMMessage message) {
		// Only text messages report their content. Magic messages send an empty body plus their
		// magic type, which is null if the payload fails to parse. Other types send an empty body
		// with no magic type.
		MsgType type = ChatManager.getMsgType(message);
		String body = "";
		MagicType magicType = null;
		switch (type) {
		case TXT:
			TextMessageBody textBody = (TextMessageBody) message.getBody();
			body = textBody.getMessage();
			break;
		case MAGIC:
			TextMessageBody magicBody = (TextMessageBody) message.getBody();
			MagicMessageBean magicBean = MagicMessageBean.fromString(magicBody
					.getMessage());
			if (magicBean != null) {
				magicType = magicBean.getMagicType();
			}
			break;
		default:
			break;
		}
		// The reply is discarded through EmptyResponseCallback.
		ContactNetwork.getInstance(context).sendMessage(body, type, magicType,
				new EmptyResponseCallback());
	}
	public static Hashtable<String, Object> buildMessageParams(MsgType type,
			EMMessage message) {
		// Builds nested tables: retour holds msg, the body description, and ext, which holds
		// msgType and, for wallpapers, msgData. Types other than MAGIC and WALLPAPER fall through
		// the switch and return an empty table.
		Hashtable<String, Object> retour = new Hashtable<String, Object>();
		Hashtable<String, Object> msg = new Hashtable<String, Object>();
		Hashtable<String, Object> imgMsg = new Hashtable<String, Object>();
		Hashtable<String, Object> size = new Hashtable<String, Object>();
		Hashtable<String, Object> ext = new Hashtable<String, Object>();
		switch (type) {
		case MAGIC: /* 魔法表情 */
			TextMessageBody body = (TextMessageBody) message.getBody();
			msg.put("type", "txt");
			msg.put("msg", body.getMessage());
			ext.put("msgType", MsgType.MAGIC.toString());
			retour.put("msg", msg);
			retour.put("ext", ext);
			break;
		case WALLPAPER:
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			size.put("width", imageBody.getWidth());
			size.put("height", imageBody.getHeight());
			imgMsg.put("type", "img");
			// Hashtable throws NullPointerException on null values, so each optional image field
			// is added only when present.
			if (imageBody.getRemoteUrl() != null) {
				imgMsg.put("url", imageBody.getRemoteUrl());
			}
			if (imageBody.getFileName() != null) {
				imgMsg.put("filename", imageBody.getFileName());
			}
			if (imageBody.getSecret() != null) {
				imgMsg.put("secret", imageBody.getSecret());
			}
			imgMsg.put("size", size);
			ext.put("msgData", ChatManager.getWallpaperBean(message));
			ext.put("msgType", MsgType.WALLPAPER.toString());
			retour.put("msg", imgMsg);
			retour.put("ext", ext);
			break;
		}
		return retour;
	}

	public static String getGroupDisplayName(SupGroupBean group) {
		// Fallback order: the bean's own name, then the name of the SDK group with the same id,
		// then the raw id. For example, a bean with a null name whose id has no SDK group returns
		// the id.
		String name = 
			group.getName() != null ? group.getName() :
			EMGroupManager.getInstance().getGroup(group.getId()) != null ? EMGroupManager.getInstance()
				.getGroup(group.getId()).getGroupName() : group.getId();
		return name;
	}

	public static void notifyMembersInvited(Context context, String uid,
			ArrayList<String> users) {
		// Joins display names with 、 and leaves no separator after the last one, so users [a, b]
		// give "A、B". An empty list gives an empty string, and saveGroupInviteTip then writes
		// nothing.
		String userNames = "";
		for (int i = 0; i < users.size(); i++) {
			userNames += ChatManager2.getInstance().getDisplayName(users.get(i));
			if (i < users.size() - 1) {
				userNames += "、";
			}
		}

		saveGroupInviteTip(context, uid, userNames);
	}

	private static void saveGroupInviteTip(Context context,
			String uid, String userNames) {
		// An empty name string writes no tip. Otherwise the localized inviter template is filled
		// with the joined names.
		if (!TextUtils.isEmpty(userNames)) {
			EMMessage message = ChatManager.getInstance().createTipsMessage(
					String.format(context.getResources().getString(
							StringResources.group_invite_tip_inviter), userNames));
			// Every tip in this class gets the same four settings before saveMessage: group chat
			// type, the group id as receiver, SUCCESS status and read.
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(uid);
			message.status = Status.SUCCESS;
			message.setUnread(false);
			EMChatManager.getInstance().saveMessage(message);
		}
	}

	// 邀请单独用户
	public static void notifyInviteByUserId(Context context, String uid,
			String owner) {
		// A non-empty display name is used at once. Otherwise the owner's contact is requested,
		// and InvitedUserCallback saves the tip with the fetched name.
		String nickName = ChatManager2.getInstance().getDisplayName(owner);
		if (nickName != null && !TextUtils.isEmpty(nickName)) {
			saveInvitedUserTip(context, uid, nickName);
		} else {
			new ContactManager()
					.requestContacts(
							context,
							ChatManager2.getInstance().getCurrentAccount()
									.getUid(), new String[] { owner },
							new InvitedUserCallback(owner, context, uid));
		}
	}

	static void saveInvitedUserTip(Context context, String uid,
			String nickName) {
		if (!TextUtils.isEmpty(nickName)) {
			EMMessage message = ChatManager.getInstance().createTipsMessage(
					String.format(
							context.getResources().getString(
									StringResources.group_invite_tip_inviteduser),
							nickName));
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(uid);
			message.status = Status.SUCCESS;
			message.setUnread(false);
			EMChatManager.getInstance().saveMessage(message);
		}
	}

	public static void notifyGroupMembersInvited(Context context, String uid,
			String nickname, List<String> usernames) {
		// If any invited id has no cached contact, all ids are requested and GroupCreateCallback
		// receives the same arguments. Otherwise names are joined now from local data.
		if (containsUnknownContact(usernames)) {
			String[] userNames = usernames.toArray(new String[usernames.size()]);
			new ContactManager().requestContacts(context, ChatManager2
							.getInstance().getCurrentAccount().getUid(),
							userNames, new GroupCreateCallback(context, uid,
									nickname, usernames));
		} else {
			notifyInviteBatch(context, uid, nickname, usernames);
		}
	}


	static void notifyInviteOther(Context context, String uid, String nickname,
			String names) {
		if (!TextUtils.isEmpty(names)) {
			// Empty names do nothing. A group missing from the local store is fetched and saved
			// first, and InviteOtherGroupCallback receives the tip arguments; a known group gets
			// the tip at once.
			if (GroupManager.getGroup(uid) == null) {
				new GroupManager().fetchAndSaveSupGroup(ChatManager2.getInstance()
						.getCurrentAccount().getUid(), uid,
						new InviteOtherGroupCallback(context, uid, nickname, names));
			} else {
				saveOtherInviteTip(context, uid, nickname, names);
			}
		}
	}

	public static void notifyInviteBatch(Context context, String uid,
			String nickname, List<String> usernames) {
		String[] userNames = usernames.toArray(new String[usernames.size()]);
		String name = "";
		// This is the same join as notifyMembersInvited: display names separated by 、 with none
		// after the last.
		for (int i = 0; i < usernames.size(); i++) {
			name += ChatManager2.getInstance()
					.getDisplayName(usernames.get(i));
			if (i < usernames.size() - 1) {
				name += "、";
			}
		}
		notifyInviteOther(context, uid, nickname, name);
	}

	private static boolean containsUnknownContact(List<String> usernames) {
		// Stops at the first id with no cached contact; an empty list returns false.
		boolean unknown = false;
		for (String username : usernames) {
			ContactBean contact = ContactManager.getContact(username);
			if (contact == null) {
				unknown = true;
				break;
			}
		}
		return unknown;
	}

	// 某人被邀请入群
	static void saveOtherInviteTip(Context context, String uid,
			String nickname, String names) {
		if (!TextUtils.isEmpty(names)) {
			// nickname goes through getDisplayName, and a result that is empty or equal to the
			// input counts as unresolved. That case sends a lookup to GroupInviteCallback instead
			// of writing a tip. The template takes the resolved name first and the joined names
			// second.
			String own = ChatManager2.getInstance()
					.getDisplayName(nickname);
			if (!TextUtils.isEmpty(own) && !TextUtils.equals(own, nickname)) {
				String text = String.format(
						context.getResources().getString(
								StringResources.group_invite_tip_other), own, names);
				EMMessage message = ChatManager.getInstance()
						.createTipsMessage(text);
				message.setChatType(ChatType.GroupChat);
				message.setReceipt(uid);
				message.status = Status.SUCCESS;
				message.setUnread(false);
				EMChatManager.getInstance().saveMessage(message);
			} else {
				new ContactManager()
						.requestContacts(
								context,
								ChatManager2.getInstance().getCurrentAccount()
										.getUid(),
								new String[] { nickname },
								new GroupInviteCallback(nickname, context,
										names, uid));
			}
		}
	}

	public static void notifyGroupOwnerChange(Context context, String uid,
			String newOwner) {
		// A display name equal to newOwner counts as unresolved, like an empty one, and triggers a
		// contact lookup through DeleteGroupOwnerCallback.
		String nickName = ChatManager2.getInstance().getDisplayName(newOwner);
		if (nickName != null && !TextUtils.isEmpty(nickName)
				&& !TextUtils.equals(nickName, newOwner)) {
			saveGroupOwnerTip(context, uid, nickName);
		} else {
			new ContactManager()
					.requestContacts(
							context,
							ChatManager2.getInstance().getCurrentAccount()
									.getUid(),
							new String[] { newOwner },
							new DeleteGroupOwnerCallback(newOwner, context, uid));
		}
	}

	static void saveGroupOwnerTip(Context context, String uid, String nickName) {
		if (!TextUtils.isEmpty(nickName)) {
			EMMessage message = ChatManager.getInstance().createTipsMessage(
					String.format(
							context.getResources().getString(
									StringResources.group_delete_user_groupowner),
							nickName));
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(uid);
			message.status = Status.SUCCESS;
			message.setUnread(false);
			EMChatManager.getInstance().saveMessage(message);
		}
	}

	public static void notifyRename(Context context, String uid, String newName,
			String owner) {
		// A group missing from the local store is fetched and saved first, and RenameGroupCallback
		// saves the tip afterwards. A known group gets the tip at once.
		if (GroupManager.getGroup(uid) == null) {
			RenameGroupCallback listener = new RenameGroupCallback(context, uid,
					newName, owner);
			new GroupManager().fetchAndSaveSupGroup(ChatManager2.getInstance()
					.getCurrentAccount().getUid(), uid, listener);
		} else {
			saveRenameTip(context, uid, newName, owner);
		}
	}

	static void saveRenameTip(Context context, String uid, String newName,
			String owner) {
		if (!TextUtils.isEmpty(newName)) {
			// The other-user text is built first and replaced when owner is the current account,
			// so that account gets the self-worded text with only the new name. An empty newName
			// writes nothing.
			EMMessage message = ChatManager.getInstance().createTipsMessage(
					String.format(
							context.getResources().getString(
									StringResources.group_rename_other),
							ChatManager2.getInstance().getDisplayName(
									owner), newName));
			if (TextUtils.equals(owner, ChatManager2.getInstance()
					.getCurrentAccount().getUid())) {
				message = ChatManager.getInstance().createTipsMessage(
						String.format(
								context.getResources().getString(
										StringResources.group_rename_changer), newName));
			}
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(uid);
			message.status = Status.SUCCESS;
			message.setUnread(false);
			EMChatManager.getInstance().saveMessage(message);
		}
	}

	public static void notifyAvatarChange(Context context, String uid,
			String owner) {
		// Same deferral as notifyRename, but the follow-up goes through ChangeAvatarCallback.
		if (GroupManager.getGroup(uid) == null) {
			ChangeAvatarCallback listener = new ChangeAvatarCallback(context,
					uid, owner);
			new GroupManager().fetchAndSaveSupGroup(ChatManager2.getInstance()
					.getCurrentAccount().getUid(), uid, listener);
		} else {
			saveAvatarTip(context, uid, owner);
		}
	}

	static void saveAvatarTip(Context context, String uid, String owner) {
		if (!TextUtils.isEmpty(owner)) {
			// As in saveRenameTip, the other-user text is replaced by the self text when owner is
			// the current account. An empty owner writes nothing.
			EMMessage message = ChatManager.getInstance().createTipsMessage(
					String.format(
							context.getResources().getString(
									StringResources.group_change_avatar_other),
							ChatManager2.getInstance().getDisplayName(owner)));
			if (TextUtils.equals(owner, ChatManager2.getInstance()
					.getCurrentAccount().getUid())) {
				message = ChatManager.getInstance().createTipsMessage(
						context.getResources().getString(
								StringResources.group_change_avatar_changer));
			}
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(uid);
			message.status = Status.SUCCESS;
			message.setUnread(false);
			EMChatManager.getInstance().saveMessage(message);
		}
	}
}
