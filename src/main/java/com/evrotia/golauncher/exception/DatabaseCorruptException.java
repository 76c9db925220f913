/*
 * Unchecked wrapper that carries the cause when the launcher database cannot be read.
 */
package com.evrotia.golauncher.exception;

/**
 * 桌面数据库已损坏，无法读取
 */
public class DatabaseCorruptException extends RuntimeException {
	public DatabaseCorruptException(Throwable cause) {
		super(cause);
	}
}
