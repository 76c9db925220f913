/*
 * Provides a drop target that uninstalls the app behind a dragged icon. Drag payloads take two
 * paths in acceptDrop. An app-drawer icon only has its AppInfo remembered in a field, which
 * uninstall() later uses when it is called through the UninstallCallback interface. A home-screen
 * shortcut is instead uninstalled at once through AppUninstallUtils. Entering and leaving the
 * target toggles the FolderController drag-over-more flag when the action id is icon_action_more.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerManager;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLBaseActionView;
import com.evrotia.golauncher.diy.appdrawer.ui.UninstallCallback;
import com.evrotia.golauncher.diy.appdrawer.utils.AppUninstallUtils;
import com.evrotia.golauncher.diy.drag.DragSource;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropCallback;
import com.evrotia.golauncher.diy.drag.DropTarget;
import com.evrotia.golauncher.diy.folder.FolderController;
import com.evrotia.golauncher.diy.screen.info.ScreenShortcutInfo;

/**
 * 卸载app操作view
 *
 */
public class GLUninstallAppActionView extends GLBaseActionView implements UninstallCallback {

	private int actionId = R.id.icon_action_uninstall_app; //区分操作id 
	/**
	 * Set by acceptDrop for drawer icons and read by uninstall(). Nothing here clears it
	 * afterwards, so it keeps the last drawer app dropped on this view.
	 */
	private AppInfo appInfo;
	
	public GLUninstallAppActionView(Context context, int actionId) {
		super(context);
		this.actionId = actionId;
		setIconResource(R.drawable.media_delete_selector);
		setTextResource(R.string.applibrary_uninstall);
	}

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo, DropCallback target) {
		// Returns true for every payload. A null payload or an unrelated type falls through both
		// branches without any action.
		if (dragInfo instanceof FunAppIconInfo) {
			FunAppIconInfo iconInfo = (FunAppIconInfo) dragInfo;
			appInfo = iconInfo.getAppInfo();
		} else if (dragInfo instanceof ScreenShortcutInfo) {
			ScreenShortcutInfo shortCutInfo = (ScreenShortcutInfo) dragInfo;
			// The shortcut's invokable info is cast to AppInfo and uninstalled immediately, and
			// the appInfo field is left untouched.
			AppInfo info = (AppInfo) shortCutInfo.getInvokableInfo();
			AppUninstallUtils.uninstall(AppGlobals.getContext(), info);
		}
		return true;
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
    public void onDrop(DragSource source, int x, int y, int xOffset,
    		int yOffset, DragView dragView, Object dragInfo) {
    }
	
	@Override
	public void onDragExit(DragSource source, DropTarget newTarget, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		super.onDragExit(source, newTarget, x, y, xOffset, yOffset, dragView, dragInfo);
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

	@Override
	public void uninstall() {
		// Unregisters the callback from the drawer manager before uninstalling. If no drawer icon
		// has been dropped yet, appInfo is null and nothing is uninstalled.
		AppDrawerManager.getInstance().setUninstallCallback((UninstallCallback) null);
		if (appInfo != null) {
			AppUninstallUtils.uninstall(AppGlobals.getContext(), appInfo);
		}
	}
	
}
