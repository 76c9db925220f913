/*
 * Holds the one HxChatHelper, created when this class is first initialized.
 */
package com.evrotia.heart.emmob.listener;

class HxChatHelperHolder{
	static HxChatHelper instance = new HxChatHelper();
}
