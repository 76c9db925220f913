/*
 * Handles messages for the edit screen's manager: the attach-offset message refreshes the edit
 * view's layout while that view still exists, and any other message is ignored.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.os.Message;

import com.evrotia.golauncher.diy.screenedit.ui.GLScreenEdit;
import com.evrotia.golauncher.util.LauncherHandler;

class ScreenEditHandler extends LauncherHandler {
	/**
	 * Message code posted by ScreenEditManager on a configuration change.
	 */
	static final int POSTMSG_ATTACH_OFFSET_DELETEVIEW = 1;

	final ScreenEditManager owner;
	ScreenEditHandler(ScreenEditManager manager) {
		owner = manager;
	}


	@Override
	public void onHandleMessage(Message msg) {
		 switch (msg.what) {
			 case POSTMSG_ATTACH_OFFSET_DELETEVIEW:
				 GLScreenEdit edit = owner.getEdit();
				 if (edit != null) {
					 edit.refreshLayout();
				 }
				 break;
		 default:
				 break;
		 }
	}

}
