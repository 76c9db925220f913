/*
 * Checked wrapper around the cause of a failed database operation, so callers must declare or
 * handle it.
 */
package com.evrotia.golauncher.exception;

/**
 * 数据库操作失败
 */
public class DatabaseException extends Exception {
	public DatabaseException(Throwable cause) {
		super(cause);
	}
}
