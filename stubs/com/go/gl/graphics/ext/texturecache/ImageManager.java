// Stand-in for the com.go.gl engine (not available): the texture cache; with no GPU it only tracks whether background loading runs.
package com.go.gl.graphics.ext.texturecache;

public class ImageManager {
    final CacheType mType;
    final int mMaxBytes;
    private boolean mLoading;

    ImageManager(CacheType type, int maxBytes) {
        mType = type;
        mMaxBytes = maxBytes;
    }

    public void loadTextureBackground() {
        mLoading = true;
    }

    public void cancelLoadTextureBackground() {
        mLoading = false;
    }
}
