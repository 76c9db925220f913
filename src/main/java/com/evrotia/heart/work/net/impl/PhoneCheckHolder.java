/*
 * Holds one AccountApi, created when this class is first initialized.
 */
package com.evrotia.heart.work.net.impl;

class PhoneCheckHolder {
	static AccountApi instance = new AccountApi();
}
