/*
 * Acts as a drag-and-drop target that deletes a dragged home-screen item. The removal happens
 * inside acceptDrop through the ScreenManager singleton, and onDrop does nothing. When the action
 * id equals icon_action_more, entering and leaving the target also toggles the FolderController
 * drag-over-more flag.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.info.ItemInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLBaseActionView;
import com.evrotia.golauncher.diy.drag.DragSource;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropCallback;
import com.evrotia.golauncher.diy.drag.DropTarget;
import com.evrotia.golauncher.diy.folder.FolderController;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.info.ScreenItemInfo;

public class GLScreenRemoveItemActionView extends GLBaseActionView {

	/**
	 * The constructor always replaces this initial value with its argument; the enter and exit
	 * handlers compare the stored id against icon_action_more.
	 */
	private int actionId = R.id.icon_action_screen_remove_widget; //区分操作id 

	public GLScreenRemoveItemActionView(Context context, int actionId) {
		super(context);
		this.actionId = actionId;
		setIconResource(R.drawable.folder_delete_selector);
		setTextResource(R.string.screen_remove_widget);
	}

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo, DropCallback target) {
    	// Only a ScreenItemInfo payload is handled. A null payload or any other type returns false
    	// and removes nothing, while a ScreenItemInfo is removed right here rather than in onDrop.
    	boolean handle = false;
    	if (dragInfo != null && dragInfo instanceof ScreenItemInfo) {
    		handle = true;
    		ScreenManager.getInstance().removeItem((ItemInfo) dragInfo);
    	}
		return handle;
	}
    
    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset,
    		int yOffset, DragView dragView, Object dragInfo) {
    }
    
	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
		if (actionId == R.id.icon_action_more) {
			FolderController.getInstance().setDragOverMore(true);
		}
	}
	
	@Override
	public void onDragExit(DragSource source, DropTarget newTarget, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		super.onDragExit(source, newTarget, x, y, xOffset, yOffset, dragView, dragInfo);
		// Moving from this view onto itself keeps the flag set; it is cleared only when the drag
		// leaves for a different target.
		if (actionId == R.id.icon_action_more && newTarget != this) {
			FolderController.getInstance().setDragOverMore(false);
		}
	}
    
    @Override
    public void setActionId(int actionId) {
    	this.actionId = actionId;
    }
    
    @Override
    public int getActionId() {
    	return actionId;
    }

}
