/*
 * Key-to-bytes store: put saves data under a key, get reads it back, contains tests for it.
 */
package com.evrotia.golauncher.cache.backend;

/**
 * 实际存放byte[]的后端，DelegatingByteCache把读写交给它
 */
public interface CacheBackend {
	void put(String key, byte[] data);

	byte[] get(String key);

	boolean contains(String key);
}
