package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;

import com.go.gl.view.GLViewGroup;

public class GLWorkspace extends GLViewGroup {
    public GLWorkspace(Context context, GLScreen screen) {
        super(context);
    }
}
