/*
 * Besides swapping the list, success sends a second request: all wallpaper ids go to
 * fetchWallpaperCounts, and SetCountLoadCallback later merges the returned counts into the same
 * list. Failures are ignored, so the previous list and empty view stay as they were.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

/**
 * Handles the loadSharedWallpapers result. It replaces the list and toggles the empty view.
 */
class PublishedWallpaperLoadCallback
        implements NetListener
{
    final PublishedWallpaperFragment fragment;

    PublishedWallpaperLoadCallback(PublishedWallpaperFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onFailure(HttpAction action, int errorCode)
    {
    }

    public void onSuccess(HttpAction action, Object data)
    {
        fragment.wallpapers = (List)data;
        // Refreshing before the count request shows the new list at once, with the counts it
        // arrived with.
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        if(fragment.wallpapers != null && !fragment.wallpapers.isEmpty())
        {
            // Only a non-empty list leads here, so an empty or null result makes no second
            // request.
            String[] ids = new String[fragment.wallpapers.size()];
            int j = fragment.wallpapers.size();
            for(int i = 0; i < j; i++)
            {
                ids[i] = fragment.wallpapers.get(i).getWallpaper().getId().toString();
            }

            (new WallpaperManager2()).fetchWallpaperCounts(ids, new SetCountLoadCallback(this));
        }
        int visibility;
        if(fragment.wallpapers != null && !fragment.wallpapers.isEmpty())
        {
            visibility = View.GONE;
        } else
        {
            visibility = View.VISIBLE;
        }
        fragment.emptyLayout.setVisibility(visibility);
    }
}
