// Stand-in for the com.go.gl engine (not available): one texture cache per cache kind.
package com.go.gl.graphics.ext.texturecache;

import android.content.Context;

import java.util.EnumMap;

public class ImageManagerFactory {
    private static final EnumMap<CacheType, ImageManager> sManagers = new EnumMap<CacheType, ImageManager>(CacheType.class);

    public static synchronized ImageManager getImageManager(Context context, CacheType type, int version, int maxBytes) {
        ImageManager m = sManagers.get(type);
        if (m == null) {
            m = new ImageManager(type, maxBytes);
            sManagers.put(type, m);
        }
        return m;
    }
}
