/*
 * Collects the client details for one protocol code, such as the user id, version and first-run
 * flag, and hands them in a fixed order to the e_2 instance given to send. init must run before
 * send. Until then every field except protocolCode keeps its Java default of null, false or 0.
 */
package com.evrotia.heart.statistics;

import android.content.Context;

import com.gau.go.gostaticsdk.e_2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.statistics.device.DeviceInfo;

/**
 * 统计客户端统计信息
 */
public class StatisticInfo implements StatisticUploader {
	private String userId;
	private String channel;
	private String versionName;
	private String protocolCode;
	private String dataType;
	private boolean debugMode, enabled, firstRun;
	private int versionCode;

	public StatisticInfo(String protocolCode) {
		this.protocolCode = protocolCode;
	}

	public String getProtocolCode() {
		return protocolCode;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getChannel() {
		return channel;
	}

	public boolean isFirstRun() {
		return firstRun;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDataType() {
		return dataType;
	}

	/**
	 * Fills the fields from DeviceInfo and from fixed values, then returns this so the caller can
	 * chain send. Each call reads and clears the stored first-run flag through
	 * DeviceInfo.isFirstRun, so later calls see false.
	 */
	public StatisticUploader init(Context context) {
		SupLog.debug("android id : " + DeviceInfo.getAndroidId(context));

		userId = DeviceInfo.getDeviceKey();					//用户Id
		debugMode = false;									//是否调试
		enabled = true;										//激活统计结果

		firstRun = DeviceInfo.isFirstRun(context);			//是否第一次启动
		versionCode = DeviceInfo.getVersionCode(context);	//包版本号
		versionName = DeviceInfo.getVersionName(context);	//包版本名称
		dataType = "appData";								//统计数据类型

		channel = "";										//渠道号
		return this;
	}

	@Override
	public void send(e_2 mStatisticClient) {
		uploadTo(mStatisticClient, this);
	}

	/**
	 * Reads from the given statisticInfo rather than from this; send passes this, so they are the
	 * same object.
	 */
	void uploadTo(e_2 staticSdkClient, StatisticInfo statisticInfo) {
		staticSdkClient.a(
				statisticInfo.getProtocolCode(),
				statisticInfo.getUserId(),
				statisticInfo.isDebugMode(),
				statisticInfo.isEnabled(),
				statisticInfo.getChannel(),
				statisticInfo.isFirstRun(),
				statisticInfo.getVersionCode(),
				statisticInfo.getVersionName(),
				statisticInfo.getDataType());
	}
}
