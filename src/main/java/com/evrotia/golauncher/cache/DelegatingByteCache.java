package com.evrotia.golauncher.cache;

import com.evrotia.golauncher.cache.backend.CacheBackend;

/**
 * {@link ByteCache} that defers to a {@link CacheBackend}.
 */
public class DelegatingByteCache implements ByteCache {
	/**
	 * The backend to defer to.
	 */
	private CacheBackend delegate;

	/**
	 * With a null backend, put does nothing, get returns null and contains returns false.
	 * setDelegate can swap or clear the backend later.
	 */
	public DelegatingByteCache(CacheBackend delegate) {
		setDelegate(delegate);
	}

	/**
	 * Sets the backend to defer to.
	 */
	public void setDelegate(CacheBackend delegate) {
		this.delegate = delegate;
	}

	@Override
	public void put(String key, byte[] data) {
		if (delegate != null) {
			delegate.put(key, data);
		}
	}

	@Override
	public byte[] get(String key) {
		return delegate != null ? delegate.get(key) : null;
	}

	@Override
	public boolean contains(String key) {
		return delegate != null ? delegate.contains(key) : false;
	}
}
