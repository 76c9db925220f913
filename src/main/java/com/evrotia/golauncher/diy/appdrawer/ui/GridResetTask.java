/*
 * Clears the fast-animation flag and the new folder view if the flag is set; otherwise requests a
 * layout of the grid.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class GridResetTask implements Runnable
{
	final GLAllAppGridView gridView;

	GridResetTask(GLAllAppGridView gridView)
	{
		this.gridView = gridView;
	}

	@Override
	public void run()
	{
		if (gridView.animateFast)
		{
			gridView.animateFast = false;
			gridView.newFolderView = null;
		}
		else
		{
			gridView.requestLayout();
		}
	}

}
