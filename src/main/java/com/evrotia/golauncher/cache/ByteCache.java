package com.evrotia.golauncher.cache;

/**
 * 简单的byte[]缓存接口
 * 
 */
public interface ByteCache {
	/**
	 * 存放或更新key对应byte数据。
	 * 
	 * @param key
	 *            按该key存放。
	 * @param data
	 *            待存放的数据。
	 */
	void put(String key, byte[] data);

	/**
	 * 按key获取对应的数据
	 * 
	 * @param key
	 *            指定key
	 * @return 按key取到的byte[]，取不到返回null
	 */
	byte[] get(String key);

	/**
	 * @param key
	 *            指定key。
	 * @return 如果缓存中存在该key对应数据返回true，否则返回false。
	 */
	boolean contains(String key);
}
