/*
 * Thread that reads total memory from /proc for its owner, then clears the owner's memThread.
 */
package com.go.taskmanager;

class MemInfoThread extends Thread {
	final AbstractTaskManager owner;

	MemInfoThread(AbstractTaskManager owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.readTotalMemoryFromProc();
		owner.memThread = null;
	}
}
