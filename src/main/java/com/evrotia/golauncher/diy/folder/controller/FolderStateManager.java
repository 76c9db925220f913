/*
 * Process-wide folder state machine, kept as a lazily built singleton. The current handler is
 * looked up by OR-ing the kind with the id. A change of kind notifies listeners through
 * onStateChanged, and a change of id alone goes through onModeChanged. handleEvent routes each
 * call to whichever applies, and kind 1536 parks both fields.
 */
package com.evrotia.golauncher.diy.folder.controller;

import com.evrotia.golauncher.common.controller.ControllerListener;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.controller.ViewController;
import com.evrotia.golauncher.diy.drag.DragController;

public class FolderStateManager extends ViewController{

	private FolderStateManager() {
	}
	
	private static volatile FolderStateManager instance = null;
	
	/**
	 * Created on first use. clearState drops it so that the next call builds a new instance.
	 */
	public static FolderStateManager getInstance() {
		if (instance == null) {
			instance = new FolderStateManager();
		}
		return instance;
	}
	
	public DragController getDragHandler() {
		return mDragController;
	}
	
	public void setPrimaryState(int kind, Object... params) {
		if (mKind != kind) {
			mKind = kind;
			// Worked example: kind 1024 gives the key 1024 | 16 = 1040. Listeners hear of the
			// change even when no handler is found.
			int handlerKey = mKind | 0x10;
			// a new kind always starts in id 16
			mId = 16;
			GridActionHandler old = mHandler;
			mHandler = getOrCreateHandler(handlerKey);
			for (ControllerListener l : mListeners) {
				l.onStateChanged(old, mHandler, params);
			}
		}
	}
	
	@Override
	public void handleMessage(int id, Object... params) {
		// Repeating the current id does nothing. For example, kind 1024 with id 32 looks up the
		// key 1056. Listeners are skipped when no handler exists.
		if (mId != id) {
			mId = id;
			int handlerKey = mKind | mId;
			GridActionHandler old = mHandler;
			mHandler = getOrCreateHandler(handlerKey);
			if (mHandler != null) {
				for (ControllerListener l : mListeners) {
					l.onModeChanged(old, mHandler, params);
				}
			}
		}
	}
	@Override
	public void handleEvent(int kind, int id, Object... params){
		// 1536 clears the state without notifying listeners
		if (kind == 1536) {
			mKind = 1536;
			mId = 1536;
		} else if (mKind != kind && mId != id) {
			mKind = kind;
			mId = id;
			int handlerKey = mKind | mId;
			GridActionHandler old = mHandler;
			mHandler = getOrCreateHandler(handlerKey);
			for (ControllerListener l : mListeners) {
				l.onStateChanged(old, mHandler, params);
			}
		} else if(mKind != kind) {
			setPrimaryState(kind, params);
		} else if (mId != id) {
			handleMessage(id, params);
		}
	}
	
	public static void clearState() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
}
