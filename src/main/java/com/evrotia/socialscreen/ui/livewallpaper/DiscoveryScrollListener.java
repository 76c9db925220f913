/*
 * Scroll listener for the discovery grid that fetches another leaderboard page once the last item
 * is completely visible. The fragment's refreshPending flag blocks duplicate requests: it is set
 * here after the fetch is sent and cleared by DiscoveryLoadMoreCallback.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrotia.heart.emmob.manager.WallpaperManager2;

class DiscoveryScrollListener extends RecyclerView.OnScrollListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryScrollListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
	{
		GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
				.getLayoutManager();
		int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
		int itemCount = layoutManager.getItemCount();
		// With 20 items, a fetch starts once position 19 is fully visible. With 0 items both sides
		// are -1 (NO_POSITION), so the test passes.
		if (lastItemPosition >= itemCount - 1){
			if (!fragment.refreshPending){
				WallpaperManager2 wallpaperManager = new WallpaperManager2();
				wallpaperManager
						.fetchLeaderboardPage(new DiscoveryLoadMoreCallback(this));
				fragment.refreshPending = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
	{
	}
}
