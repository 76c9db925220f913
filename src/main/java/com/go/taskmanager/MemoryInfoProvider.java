package com.go.taskmanager;

/**
 * 内存相关信息的工具类接口
 * 
 */
public interface MemoryInfoProvider {

	/**
	 * 获取总内存
	 * 
	 * @return 内存容量（KB)
	 */
	public long getTotalMemory();
	
	/**
	 * 获取可用内存
	 * 
	 * @return 内存容量（KB)
	 */
	public long getAvailableMemory();
	
	
}
