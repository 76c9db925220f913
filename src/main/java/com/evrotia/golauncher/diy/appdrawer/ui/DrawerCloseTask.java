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
		drawer.gridContainer.resetAlpha();
		// onClosed runs before firstOpen is cleared, so it still sees the earlier value.
		drawer.firstOpen = false;
	}
}
