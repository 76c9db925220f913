/*
 * Process-wide controller holding the drawer's current state in mKind and its mode in mId. Their
 * bitwise OR is the key for getOrCreateHandler, and each change swaps mHandler and passes the old
 * and new handler to the registered listeners. setState, handleMessage and handleEvent act only
 * when a value differs, so repeating the current value notifies nobody.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.common.controller.ControllerListener;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.controller.ViewController;

public class AppDrawerState extends ViewController {

    private static AppDrawerState sInstance;

    /**
     * Created lazily on first call; destroyInstance releases it and clears the field so the next
     * call builds a fresh one.
     */
    public static AppDrawerState getInstance() {
        if (sInstance == null) {
            sInstance = new AppDrawerState();
        }
        return sInstance;
    }

    public static int[] getFlagValues() {
        return new int[]{
                256,
                2048
        };
    }

    /**
     * Adds 0x10, the same mode that setState installs, e.g. 256 becomes 272.
     */
    public static int withDefaultFlag(int flag) {
        return 0x10 | flag;
    }

    public int getState() {
        return mKind;
    }

    public int getMode() {
        return mId;
    }

    public void setState(int flag, Object... obj) {
        if (!(mKind == flag)) {
            mKind = flag;
            // The handler key is the new state with mode 16, e.g. state 2048 gives 2064; the
            // parameter is reused to hold it.
            flag = 0x10 | mKind;
            mId = 16;
            GridActionHandler oldHandler = mHandler;
            mHandler = getOrCreateHandler(flag);
            ControllerListener drawerListener = null;
            // A listener that is a GLAppDrawer is held back and called after the others.
            for (ControllerListener listener : mListeners) {
                if (!(listener instanceof GLAppDrawer)) {
                    listener.onStateChanged(oldHandler, mHandler, obj);
                } else {
                    drawerListener = listener;
                }
            }
            if (drawerListener != null) {
                drawerListener.onStateChanged(oldHandler, mHandler, obj);
            }
        }
    }

    @Override
    public void handleMessage(int flag, Object... obj) {
        if (!(mId == flag)) {
            mId = flag;
            // Key is the current state with the new mode, e.g. state 256 and mode 32 give 288;
            // listeners get onModeChanged instead of onStateChanged.
            flag = mKind | mId;
            GridActionHandler oldHandler = mHandler;
            mHandler = getOrCreateHandler(flag);
            for (ControllerListener listener : mListeners) {
                listener.onModeChanged(oldHandler, mHandler, obj);
            }
        }
    }

    /**
     * When both values differ, they switch together in one handler change. Otherwise the call goes
     * to setState or handleMessage, and setState also resets the mode to 16.
     */
    @Override
    public void handleEvent(int state, int id, Object... obj) {
        if (!(mKind == state || mId == id)) {
            mKind = state;
            mId = id;
            int flag = mKind | mId;
            GridActionHandler oldHandler = mHandler;
            mHandler = getOrCreateHandler(flag);
            // Unlike setState, listeners are told in list order with no GLAppDrawer held back, and
            // onStateChanged is used even though the mode changed too.
            for (ControllerListener listener : mListeners) {
                listener.onStateChanged(oldHandler, mHandler, obj);
            }
            return;
        }

        if (mKind != state) {
            setState(state, obj);
        } else {
            if (mId != id) {
                handleMessage(id, obj);
            }
        }
    }

    public static void destroyInstance() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }
}
