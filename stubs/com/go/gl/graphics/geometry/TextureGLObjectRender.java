// Stand-in for the com.go.gl engine (not available): draws a grid with a texture; keeps the texture, rasterises nothing.
package com.go.gl.graphics.geometry;

import android.graphics.Bitmap;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.Texture;

public class TextureGLObjectRender {
    public Texture mTexture;

    public void setTexture(Texture texture) {
        if (mTexture != null && mTexture != texture) {
            mTexture.clear();
        }
        mTexture = texture;
    }

    public void setTexture(Bitmap bitmap) {
        setTexture(bitmap == null ? null : new Texture());
    }

    public void draw(GLCanvas canvas, GLGrid grid) {
    }

    public void clear() {
        setTexture((Texture) null);
    }
}
