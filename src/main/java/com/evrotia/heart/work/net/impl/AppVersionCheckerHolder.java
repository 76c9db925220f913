/*
 * Holds the one AppVersionChecker, created when this class is first initialized.
 */
package com.evrotia.heart.work.net.impl;

class AppVersionCheckerHolder {
	static AppVersionChecker instance = new AppVersionChecker();
}
