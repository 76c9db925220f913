/*
 * Reports a user action as protocol type 101, code 446. report builds the record
 * "446||objId||code||||" and passes it to BaseStatistic.upload. Each Type constant carries a short
 * operate code that its toString returns, so appending the constant writes that code into the
 * record.
 */
package com.evrotia.heart.statistics;

import android.content.Context;

public class Protocol101T446 extends BaseStatistic {
	public enum Type {
		WallpaperShowLibrary("g000_wall"),	//浏览壁纸库
		WallpaperSend("send_wall"),			//发送壁纸
		WallpaperReceived("receive_wall"),	//接收壁纸
		WallpaperSet("set_wall"),			//设置成创意锁屏
		MagicEmojiSend("send_magic"),		//	发个性表情
		MagicEmojiReceived("receive_magic"),//	收到个性表情
		MagicDoodleSend("send_graff"),		//	发涂鸦
		MagicDoodleReceived("receive_graff"),//	收到涂鸦
		MagicTapSend("send_tab"),			//	发碰一碰
		MagicTapReceived("receive_tab"),	//	收到碰一碰
		TextSend("send_char"),				//	发送文本汉字
		TextReceived("receive_char"),		//	收到文本汉字
		MenuShow("stre_up"),				//	创意锁屏点击menu弹出加号命令统计
		AddFriend("add_friend"),			//	加好友
		ScanClick("sweep"),					//	扫一扫
		ProfileClick("user_cent"),			//	个人资料页命令
		SettingsClick("set_page"),			//	设置页
		OurTeamClick("our_team"),			//	点击”关于我们“
		MagicIconClick("icon_cli"),			//	点击魔法图标
		;

		private String mOperateCode;

		private Type(String operateCode) {
			mOperateCode = operateCode;
		}

		@Override
		public String toString() {
			return mOperateCode;
		}
	}

	/**
	 * Uses an empty object id, so WallpaperSend gives the record "446||||send_wall||||".
	 */
	public static void report(Context context, Type action) {
		report(context, action, "");
	}

	/**
	 * If objId is null, StringBuffer appends the text "null" in that field.
	 */
	public static void report(Context context, Type action, String objId) {
		upload(context,
				101,
				446,
				new StringBuffer()
						.append("446")
						.append(BaseStatistic.SEPARATOR)
						.append(objId)
						.append(BaseStatistic.SEPARATOR)
						.append(action)
						.append(BaseStatistic.SEPARATOR)
						.append("")
						.append(BaseStatistic.SEPARATOR)
						.append(""));
	}
}
