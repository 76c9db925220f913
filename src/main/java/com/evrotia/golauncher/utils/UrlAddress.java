package com.evrotia.golauncher.utils;

/**
 * 配置文件urlAddress，urlAddress的一个url地址
 * 
 */
public class UrlAddress {
	/**
	 * 对应的资源id
	 */
	int resourceId;

	/**
	 * url地址
	 */
	String url;
	
}
