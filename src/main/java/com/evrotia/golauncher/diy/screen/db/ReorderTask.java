/*
 * When run, calls clearChildAnimations on the controller's dock layout.
 */
package com.evrotia.golauncher.diy.screen.db;

/**
 * Reorder任务
 */
class ReorderTask implements Runnable {

	final DockDragController controller;

	ReorderTask(DockDragController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.dockLayout.clearChildAnimations();
	}

}
