/*
 * Subclass of AbstractTaskManager that only forwards the context to its constructor.
 */
package com.evrotia.golauncher.trigger;

import android.content.Context;

import com.go.taskmanager.AbstractTaskManager;

class LauncherHelper extends AbstractTaskManager {
	public LauncherHelper(Context context) {
		super(context);
	}
}
