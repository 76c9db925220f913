/*
 * Runnable that, when run, only asks the drawer to schedule a refresh.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class DrawerUpdateTask implements Runnable
{
	final GLAppDrawer drawer;

	DrawerUpdateTask(GLAppDrawer drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public void run()
	{
		drawer.scheduleRefresh();
	}

}
