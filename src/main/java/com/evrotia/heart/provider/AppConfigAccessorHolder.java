/*
 * Holds the one AppConfigAccessor, created when this class is first initialized.
 */
package com.evrotia.heart.provider;

/**
 * 持有者
 */
class AppConfigAccessorHolder {

	static AppConfigAccessor accessor = new AppConfigAccessor();

}
