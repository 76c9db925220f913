/*
 * Provides a drop target that cancels a drag. It accepts every drop, and when an app or folder
 * icon dragged from the all-apps grid lands on it, the drawer controller is switched to mode 1
 * before returning.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.drag.DragSource;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropCallback;

/**
 * 取消drag的操作view
 * 
 * 
 */
public class GLCancelActionView extends GLBaseActionView {

    private int actionId;

    /**
     * Builds the base view with the application context.
     */
    protected GLCancelActionView() {
        super(AppGlobals.getContext());
    }
    
    @Override
	public boolean acceptDrop(DragSource dragSource, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo, DropCallback t) {
    	// Only drags from GLAllAppGridView that carry a FunAppIconInfo or FunFolderIconInfo change
    	// the mode; the result is true in every case.
    	if (dragSource instanceof GLAllAppGridView) {
    		if (dragInfo instanceof FunAppIconInfo || dragInfo instanceof FunFolderIconInfo) {
    			AppGlobals.getDrawerController().switchMode(1, true);
    		}
    	}
        return true;
    }

    @Override
    public void setActionId(int actionId) {

    }

    @Override
    public int getActionId() {
        return actionId;
    }

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {

	}
}
