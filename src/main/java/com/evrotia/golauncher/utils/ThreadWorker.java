/*
 * Runs onMessage on its own HandlerThread for messages identified by a what code.
 */
package com.evrotia.golauncher.utils;

import android.os.HandlerThread;
import android.os.Message;

public abstract class ThreadWorker {
	private HandlerThread thread;
	private WorkerHandler handler;
	
	public ThreadWorker(String name, int priority){
		thread = new HandlerThread(name, priority);
	}
	
	/**
	 * Must run before the other methods, which use handler and fail until it is set; getLooper
	 * waits for the new thread's looper.
	 */
	public void startThread(){
		thread.start();
		handler = new WorkerHandler(this, thread.getLooper());
	}
	
	public final Message obtainMessage(int what){
		return handler.obtainMessage(what);
	}
	
	public boolean sendDelayed(int what, long delay){
		return handler.sendEmptyMessageDelayed(what, delay);
	}
	
	public final void removeMessages(int what){
		handler.removeMessages(what);
	}
	
	public void stopThread(){
		handler.pause();
		thread.quit();
	}
	
	public abstract void onMessage(Message msg);
}
