/*
 * Handler for the app drawer in mode 16. A click posts an AppLaunchTask to the view 100 ms later,
 * which launches the app or opens the folder; a long click starts a drag only when the drawer
 * manager reports desktop data, and shows a toast otherwise. Back switches the workspace to screen
 * 0. Both bars always show the first entry of their list, and the drag callbacks do nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.action;

import android.view.KeyEvent;
import android.widget.Toast;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DropHandler;

import java.util.ArrayList;

public class AppIconAction extends AppDrawerBaseAction {
	private float[] touchCoords;

    public AppIconAction(ArrayList<ActionView> leftBars, GLAppDrawerBaseGrid gridView, ArrayList<ActionView> rightBars) {
        super(leftBars, gridView, rightBars);
	    touchCoords = new float[5];
	}


	@Override
	public int getMode() {
		return 16;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Starts true so Back is consumed; other keys take the base onKeyUp result, which is
        // false.
        boolean show = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWorkspace.switchScreen(0, true);
        } else {
            show = super.onKeyUp(keyCode, event);
        }
        if (show) {
            return true;
        } else {
            return false;
        }
	}


    @Override
    public boolean onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // The launch runs on the view 100 ms later, and false is returned even though it is
        // already queued.
        view.postDelayed(new AppLaunchTask(AppIconAction.this, view), 100);
        return false;
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // Without desktop data only a toast is shown and no drag starts, but the long click is
        // still reported handled.
        if (!AppDrawerProvider.getManager().hasDesktopData()) {
            ToastUtils.showToast(R.string.drawer_no_shortcut,
                    Toast.LENGTH_SHORT);
        } else {
            // Message 32 goes to the parent before the drag; if mDragController is null the
            // message is still sent but no drag begins. The GLIconView cast is unchecked.
            mParent.handleMessage(32);
            if (mDragController != null) {
                mDragController.beginDragAt(view, grid,
                        ((GLIconView) view).getModel(), touchCoords,
                        new DragAnimationConfig(true, 1.17f, false,
                                100, null));
            }
        }
        return true;

    }

    @Override
    public ActionView createActionView(Object... params) {
        return mRightBars.get(0);
    }


    @Override
    public ActionView createSecondaryActionView(Object... params) {

        return mLeftBars.get(0);
    }

    @Override
    public void onDragStart(DropHandler handler, Object objectInfo) {

    }

    @Override
    public void onDragFinished() {

    }


}
