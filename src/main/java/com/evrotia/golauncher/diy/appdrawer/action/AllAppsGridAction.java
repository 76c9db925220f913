/*
 * Handles input for the app drawer grid in mode 32. A click on a folder icon dispatches event 32
 * to it, a long click starts a drag of the icon's model, and Back sends message 16 to the parent
 * state. onDragStart hides the heart bar, swaps the top bar to a secondary bar chosen by whether
 * the dragged model is an app or a folder, and opens the grid's folder icons; onDragFinished
 * reverses these steps. Bars are picked from the constructor's lists by index, so the left list
 * needs three entries for the app and folder cases.
 */
package com.evrotia.golauncher.diy.appdrawer.action;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAllAppGridView;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

import java.util.ArrayList;

public class AllAppsGridAction extends AppDrawerBaseAction {
	/**
	 * Five-slot buffer handed to beginDragAt on every long click; it is allocated once here and
	 * this class never writes to it, so its contents carry over from one drag to the next.
	 */
	private float[] touchCoords;

	public AllAppsGridAction(ArrayList<ActionView> leftBars, GLAppDrawerBaseGrid gridView,
							 ArrayList<ActionView> rightBars) {
        super(leftBars, gridView, rightBars);
		touchCoords = new float[5];
	}


    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public boolean onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // Reports handled for folder icons and for any other GLIconView, even though plain icons
        // get no action here; only views that are neither return false.
        boolean res = true;
        if (view instanceof GLAppDrawerFolderIcon) {
            GLBaseFolderIcon folderIcon = (GLBaseFolderIcon) view;
            folderIcon.dispatchEvent(32);
        } else if (!(view instanceof GLIconView)) {
            res = false;
        }
        return res;
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // The view is cast to GLIconView without a check, so a long click on any other view type
        // throws ClassCastException; the drag starts unconditionally and the click is always
        // reported handled.
        mDragController.beginDragAt(view, grid,
                ((GLIconView) view).getModel(), touchCoords,
                new DragAnimationConfig(true, 1.17f, false,
                        100, null));
        return true;
    }

    @Override
    public int getMode() {
        return 32;
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mParent.handleMessage(16);
            consume = true;
        }

        // Keys other than Back fall through to AppDrawerBaseAction.onKeyUp, which returns false,
        // so only Back is consumed.
        if (consume || super.onKeyUp(keyCode, event)) {
            return true;
        } else {
            return false;
        }
	}


    @Override
    public ActionView createActionView(Object... params) {
        // Params are ignored; the first right bar is always the bottom bar's view.
        return mRightBars.get(0);
    }



    @Override
    public ActionView createSecondaryActionView(Object... params) {
        // 0 selects the bar for an app, 1 the bar for a folder
        if (params != null && params.length > 0) {
            Object isInstall = params[0];
            if (isInstall != null && isInstall instanceof Integer) {
                if ((Integer) isInstall == 0) {
                    return mLeftBars.get(1);
                } else if ((Integer) isInstall == 1) {
                    return mLeftBars.get(2);
                }
            }
        }
        // Null or empty params, a non-Integer, or any other Integer such as -1 all fall back to
        // the first left bar; for example onDragStart with a FunFolderIconInfo passes 1 and gets
        // mLeftBars.get(2).
        return mLeftBars.get(0);
    }


    @Override
    public void onDragStart(DropHandler handler, Object info) {
        // The status bar helper pause here pairs with the resume in onDragFinished; both are guarded
        // by the same folder-open and top-bar checks.
        if (!FolderManager.getInstance().isFolderOpen() && mTopBar != null && info != null) {
            AppGlobals.getStatusBarHelper().hideHeartBar(true);
            // The cast throws if info is not a ViewBindableInfo.
            ViewBindableInfo model = (ViewBindableInfo) info;
            // Stays -1 for models that are neither app nor folder, which autoboxes to an Integer
            // matching neither case and so selects the default bar 0.
            int isInstall = -1;
            if (model instanceof FunAppIconInfo) {
                isInstall = 0;
            } else if (model instanceof FunFolderIconInfo) {
                isInstall = 1;
            }
            mTopBar.showActionView(createSecondaryActionView(isInstall),
                    true);
        }

        // Opening folder icons depends only on no folder being open, not on mTopBar or info being
        // non-null.
        if (!FolderManager.getInstance().isFolderOpen() && grid instanceof GLAllAppGridView) {
            ((GLAllAppGridView) grid).openFolderIcons();
        }
    }

    @Override
    public void onDragFinished() {
        if (!FolderManager.getInstance().isFolderOpen() && mTopBar != null) {
            AppGlobals.getStatusBarHelper().showHeartBar(true);
            // No params are passed, so this always restores the default first left bar.
            mTopBar.showActionView(createSecondaryActionView(),
                    true);
        }

        // Folder icons are closed even while a folder is open.
        if (grid instanceof GLAllAppGridView) {
            ((GLAllAppGridView) grid).closeFolderIcons();
        }
    }




}
