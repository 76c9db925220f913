/*
 * Finishes a drop when its animation ends. An item from another source first gets screen data at
 * the given screen index and workspace.dragCell, chosen by source type and item type, and its
 * bound view is looked up; an existing workspace view is used as is. Unless skipDrop is set, the
 * view is then moved into the drag cell and its model saved there.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAllAppGridView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;
import com.evrotia.golauncher.diy.folder.ui.GLScreenFolderGridView;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;

class WorkspaceDropAnimationListener extends AnimationListenerAdapter {
	final GLWorkspace workspace;
	final GLView view;
	/**
	 * True when view is already a workspace cell; false when the item comes from the dock, a
	 * folder grid or the app drawer and its view must be created first.
	 */
	final boolean fromDrag;
	final DropHandler dragSource;
	final Object item;
	final int index;
	final GLCellLayout cellLayout;

	WorkspaceDropAnimationListener(GLWorkspace workspace, GLView view, boolean fromDrag,
			DropHandler dragSource, Object item, int index, GLCellLayout cellLayout) {
		this.workspace = workspace;
		this.view = view;
		this.fromDrag = fromDrag;
		this.dragSource = dragSource;
		this.item = item;
		this.index = index;
		this.cellLayout = cellLayout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		GLView cell = view;
		if (!fromDrag) {
			// Items from outside the workspace are first added to the screen data
			ViewBindableInfo info = null;
			if (dragSource instanceof GLDock) {
				if (item instanceof ScreenAppItem) {
					info = workspace.screenManager.addAppIconFromItem(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1], (ScreenAppItem) item);
				} else if (item instanceof ScreenFolder) {
					info = workspace.screenManager.addFolderIconFromItem(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1], (ScreenFolder) item);
				}
			} else if (dragSource instanceof GLScreenFolderGridView) {
				// The item must be a FolderableItemInfo here; the icon of its folder is looked up
				// before the add so it can be refreshed afterwards.
				FolderableItemInfo fInfo = (FolderableItemInfo) item;
				FolderInfo folderInfo = fInfo.getInFolderIconInfo();
				GLBaseFolderIcon icon = (GLBaseFolderIcon) workspace
						.findBoundView(folderInfo);
				if (item instanceof BoundedAppItem) {
					info = workspace.screenManager.addIconView(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1],
							(BoundedAppItem) item);
				} else if (item instanceof ScreenAppItem) {
					info = workspace.screenManager.createIconFromInfo(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1], (ScreenAppItem) item);
				}
				// Redraws the source folder icon after the item was added to the screen; this
				// needs that folder to have a bound view.
				icon.refreshContent();
			} else if (dragSource instanceof GLAllAppGridView) {
				if (item instanceof FunAppIconInfo) {
					info = workspace.screenManager.addAppIcon(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1],
							(FunAppIconInfo) item);
				} else if (item instanceof FunFolderIconInfo) {
					info = workspace.screenManager.addFolderIcon(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1],
							(FunFolderIconInfo) item);
				}
			} else if (dragSource instanceof GLAppDrawerFolderGridView) {
				if (item instanceof FunAppIconInfo) {
					info = workspace.screenManager.addAppIcon(
							index,
							workspace.dragCell[0],
							workspace.dragCell[1],
							(FunAppIconInfo) item);
				}
			}
			// If no source or item type matched, info stays null and that null is what gets looked
			// up.
			cell = workspace.findBoundView(info);
		}
		// skipDrop cancels just this one drop: the flag is reset to false and no cell move or save
		// happens.
		if (!workspace.skipDrop) {
			cellLayout.moveChildToCell(cell, workspace.dragCell);
			cellLayout.onDropCompleted();
			ViewBindableInfo tag = null;
			// Widgets carry their binding on the container; every other cell is taken to be a
			// GLIconView and gives its model.
			if (cell instanceof GLWidgetContainer) {
				tag = ((GLWidgetContainer) cell).getWidgetBinding();
			} else {
				tag = ((GLIconView) cell).getModel();
			}

			// With a model, the new cell position is saved through the screen manager; a cell
			// without one is removed from the layout instead.
			if (tag != null) {
				workspace.screenManager.moveItem(index,
						workspace.dragCell[0], workspace.dragCell[1], tag);
			} else {
				cellLayout.removeView(cell);
			}
		} else {
			workspace.skipDrop = false;
		}
	}
};
