/*
 * For a logged-in account, reports two counts as protocol type 102, code 448: the number of stored
 * wallpaper messages as type 1 and the number of contacts as type 2. Each count goes out as its
 * own record through uploadWithCallback, with no callback and the options from
 * createRequestOptions.
 */
package com.evrotia.heart.statistics;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatDatabase;
import com.evrotia.heart.emmob.manager.ChatManager;

public class WallpaperCountStatistic extends BaseStatistic {
	public static void reportWallpaperStats(Context context) {
		if (!AccountManager.getInstance().isLoggedIn()) {
			return;
		}

		int wallpaperCount = ChatDatabase.getInstance().getMessagesByType(context, ChatManager.MsgType.WALLPAPER).size();
		reportCounts(context, 1, wallpaperCount);

		int friendCount = ChatManager2.getInstance().getContactMapByUid().size();
		reportCounts(context, 2, friendCount);
	}

	/**
	 * The count comes before the type, so 5 wallpapers give the record "448||5||1||||".
	 */
	private static void reportCounts(Context context, int type, int count) {
		uploadWithCallback(context,
				102,
				448,
				new StringBuffer()
						.append("448")
						.append(BaseStatistic.SEPARATOR)
						.append(count + "")
						.append(BaseStatistic.SEPARATOR)
						.append(type)
						.append(BaseStatistic.SEPARATOR)
						.append("")
						.append(BaseStatistic.SEPARATOR)
						.append("")
				, null
				, createRequestOptions());
	}
}
