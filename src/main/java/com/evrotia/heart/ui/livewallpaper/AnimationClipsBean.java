/*
 * A serializable placement of one clip: its asset name, position, mirroring, scale and rotation.
 * The clip views multiply mX and mY by the screen width.
 */
package com.evrotia.heart.ui.livewallpaper;

import java.io.Serializable;

public class AnimationClipsBean implements Serializable {
    public String mName;

    public float mX;
    public float mY;

    public boolean mIsMirror = false;
    public float mScale = 1.0f;
    public float mRotation = 0.0f;
}
