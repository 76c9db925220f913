/*
 * Runnable that starts a discovery-list refresh by turning on the swipe spinner and calling
 * onRefresh, and does nothing while a refresh is already showing.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

class DiscoveryAutoRefreshTask implements Runnable
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryAutoRefreshTask(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (!fragment.swipeRefreshLayout.isRefreshing())
		{
			fragment.swipeRefreshLayout.setRefreshing(true);
			fragment.onRefresh();
		}
	}
}
