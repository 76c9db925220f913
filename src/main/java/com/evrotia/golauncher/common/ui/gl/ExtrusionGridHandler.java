/*
 * Handler for the extrusion grid view: message code 2 removes the grid's placeholder view in
 * layout, and any other code is ignored.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.os.Handler;
import android.os.Message;

public class ExtrusionGridHandler extends Handler {

	final GLExtrusionGridView gridView;

	protected ExtrusionGridHandler(GLExtrusionGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// remove the placeholder view
			case 2 :
				this.gridView.removeViewInLayout(gridView.placeholder);
				break;
			default :
				break;
		}
	}
}
