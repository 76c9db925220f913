/*
 * Forwards messages on the worker looper to its ThreadWorker's onMessage; after pause, which
 * nothing here undoes, they are dropped.
 */
package com.evrotia.golauncher.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler{
	boolean paused = false;
	final ThreadWorker owner;
	
	public WorkerHandler(ThreadWorker owner, Looper looper){
		super(looper);
		this.owner = owner;
	}
	
	void pause(){
		paused = true;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!paused) {
			owner.onMessage(msg);
		}
	}
}
