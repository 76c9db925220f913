/*
 * Merges the set counts returned by fetchWallpaperCounts into the fragment's current wallpaper
 * list, reaching the fragment through the PublishedWallpaperLoadCallback that issued the request,
 * then refreshes the grid.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.Map;

class SetCountLoadCallback
        implements NetListener
{
    final PublishedWallpaperLoadCallback parent;

    SetCountLoadCallback(PublishedWallpaperLoadCallback callback)
    {
        parent = callback;
    }

    public void onFailure(HttpAction action, int errorCode)
    {
    }

    public void onSuccess(HttpAction action, Object data)
    {
        Map map = (Map)data;
        for(VoWallpaperDetail detail : parent.fragment.wallpapers)
        {
            Integer count = (Integer)map.get(detail.getId());
            // Ids missing from the map are skipped. A stored 5 with a returned 7 is updated and
            // passed to addApproved; a returned 5 changes nothing.
            if(count != null && detail.getSetCount() != count.intValue())
            {
                detail.setSetCount(count);
                parent.fragment.emmobManager.addApproved(detail);
            }
        }
        parent.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
