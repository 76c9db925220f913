/*
 * Runnable that refreshes the given grid view's items when run, so the refresh can be posted.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class GridRefreshTask implements Runnable
{
	final GLAllAppGridView gridView;

	GridRefreshTask(GLAllAppGridView gridView)
	{
		this.gridView = gridView;
	}

	@Override
	public void run()
	{
		gridView.refreshItems();
	}

}
