package com.evrotia.golauncher.data;

import com.evrotia.golauncher.exception.DatabaseException;

/**
 * 一批数据库写入结束后的回调
 */
public interface DataCallback {
	/**
	 * @param success 事务已提交
	 * @param exception 结束事务时的异常，没有时为null
	 */
	void onResult(boolean success, DatabaseException exception);
}
