// Stand-in for the com.go.gl engine (not available): the eviction kind of a texture cache.
package com.go.gl.graphics.ext.texturecache;

public enum CacheType {
    LruType
}
