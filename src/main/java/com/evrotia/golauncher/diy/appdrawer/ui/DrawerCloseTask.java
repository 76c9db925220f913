package com.evrotia.golauncher.diy.appdrawer.ui;

class DrawerCloseTask implements Runnable
{
	final GLAppDrawer drawer;

	DrawerCloseTask(GLAppDrawer drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public void run()
	{
		drawer.gridContainer.refreshGrid();
		drawer.gridContainer.resetAlpha();
		// The grid is refreshed before firstOpen is cleared, as setShown does when the apps are loaded.
		drawer.firstOpen = false;
	}
}
