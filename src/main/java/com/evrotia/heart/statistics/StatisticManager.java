/*
 * Shares one manager whose e_2 instance is created on the first getInstance call and reused after
 * that. upload sends a new StatisticInfo for code 103 through that instance. initSdk is a separate
 * static step that passes fixed names, the device key and the random id to e_2.a.
 */
package com.evrotia.heart.statistics;

import android.content.Context;

import com.gau.go.gostaticsdk.e_2;
import com.evrotia.heart.statistics.device.DeviceInfo;

/**
 * 统计管理
 */
public class StatisticManager {
	private e_2 statisticsClient;
	private Context context;
	
	StatisticManager() {

	}

	public static void initSdk(Context context) {
		e_2.a("com.evrotia.socialscreen", DeviceInfo.getDeviceKey(),
				DeviceInfo.getRandomId(context), "com.evrotia.sup.staticsdkprovider");
	}

	public static StatisticManager getInstance(Context context) {
		// The Context is replaced on every call, so upload uses the one from the latest
		// getInstance.
		ManagerHolder.instance.context = context;
		if (ManagerHolder.instance.statisticsClient == null) {//初始化
			ManagerHolder.instance.statisticsClient = e_2
					.a(context);
			ManagerHolder.instance.statisticsClient.a(true);
			e_2.k = "";
		}
		return ManagerHolder.instance;
	}

	public void upload() {
		new StatisticInfo("103")
				.init(context).send(statisticsClient);
	}
}
