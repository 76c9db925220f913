/*
 * A mutable holder of drag and drop data, shared by one DropAnimatorBase and the listeners and
 * callbacks it creates. Its fields are filled by setDragState or setDropState.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.screen.db.DockDragController;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;

class DropState{
	final DropAnimatorBase owner;
	public int touchX;
	public int touchY;
	public int offsetY;
	public int offsetX;
	public DropHandler dragSource;
	public DropTargetView dragSourceInfo;
	public DragView dragView;
	public Object dragInfo;
	public DragInfo dropTarget;

	public GLDockLineLayout dock;
	
	public DockDragController screenTarget;
	
	public boolean hasMoreChildren;

	/**
	 * centerX and centerY hold the center of the slot last found by prepareDrop.
	 */
	public float centerX;

	public float centerY;
	
	DropState(DropAnimatorBase owner){
		this.owner = owner;
	}
}
