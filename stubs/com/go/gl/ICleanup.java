// Stand-in for the com.go.gl engine (not available): something that releases its resources.
package com.go.gl;

public interface ICleanup {
    void cleanup();
}
