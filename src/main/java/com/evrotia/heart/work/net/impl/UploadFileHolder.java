/*
 * Holds one UploadFileImpl, created when this class is first initialized.
 */
package com.evrotia.heart.work.net.impl;

class UploadFileHolder {
	static UploadFileImpl instance = new UploadFileImpl();
}
