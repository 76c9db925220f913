// Stand-in for the com.go.gl engine (not available): a texture handle with reference counting; holds no pixels.
package com.go.gl.graphics;

public class Texture {
    private int mReferences = 1;

    public boolean isCleared() {
        return mReferences <= 0;
    }

    /** Adds a reference; each clear drops one. */
    public void duplicate() {
        mReferences++;
    }

    public void clear() {
        if (mReferences > 0) {
            mReferences--;
        }
    }
}
