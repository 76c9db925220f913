/*
 * Abstract GL linear panel that serves as an action view; setHost stores the shell host in a
 * protected field for subclasses.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.evrotia.golauncher.diy.ShellHost;

public abstract class GLActionBar extends GLLinearPanel implements ActionView {

    protected ShellHost host;

    public GLActionBar(Context context) {
        super(context);
    }

    public void setHost(ShellHost host) {
        this.host = host;
    }

    public void reset() {
    }
}
