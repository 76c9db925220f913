package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppManager;

class DrawerWaitTask implements Runnable
{
	final GLAppDrawer drawer;

	DrawerWaitTask(GLAppDrawer drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public void run()
	{
		synchronized (AppManager.lock)
		{
			// The loop waits again after every wakeup until the app manager reports loaded. This
			// blocks the running thread, and the refresh runs while the lock is still held.
			while (!AppGlobals.getAppManager().isTitlesLoaded())
			{
				try
				{
					AppManager.lock.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

			}

			drawer.scheduleRefresh();
		}

	}
}
