/*
 * Contract for objects transformed through a swappable TransformState: reset, translate, scale,
 * pivot.
 */
package com.evrotia.golauncher.common.folder;

public interface Transformable {
    void reset();

    void translate(float x, float y);

    void setState(TransformState state);

    TransformState getState();

    void setScale(float sx, float sy);

    void setPivot(float px, float py);
}
