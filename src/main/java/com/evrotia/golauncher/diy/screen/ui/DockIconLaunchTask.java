/*
 * Launches what a dock view stands for: an app icon with a model is invoked through the app
 * invoker, a folder icon opens its folder, and any other view type does nothing.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.graphics.Rect;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

class DockIconLaunchTask implements Runnable {
	final GLView view;
	final GLDockLineLayout dockLayout;

	DockIconLaunchTask(GLDockLineLayout dockLayout, GLView view) {
		this.dockLayout = dockLayout;
		this.view = view;
	}

	@Override
	public void run() {
		if (this.view instanceof GLScreenAppIcon) {
			GLScreenAppIcon appIcon = (GLScreenAppIcon) view;
			ScreenItem info = appIcon.getModel();

			if (info != null) {
				// A fresh rect is filled with the icon's global visible bounds and handed to
				// invokeApp together with the invokable info, the constant 2 and the item itself.
				Rect bound = new Rect();
				view.getGlobalVisibleRect(bound);
				AppGlobals.getAppInvoker().invokeApp(info.getInvokableInfo(),
						bound, 2, info);

			}
		} else if (this.view instanceof GLScreenFolderIcon) {
			GLScreenFolderIcon folderIcon = (GLScreenFolderIcon) view;
			folderIcon.openFolder();

		}
	}
}
