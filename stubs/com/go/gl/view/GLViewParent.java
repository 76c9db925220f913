// Stand-in for the com.go.gl engine (not available): the parent side of the GL view tree.
package com.go.gl.view;

public interface GLViewParent {
    void requestLayout();

    GLViewParent getGLParent();
}
